/*
 * Binds the book detail screen to a DetailViewModel. Five observed values (title, main list, share
 * visibility, joined state and book) each hold a registration slot whose change sets its own dirty
 * bit. Replacing the view model or invalidating everything sets bits that every block in
 * executeBindings tests. executeBindings copies and clears the flags under the lock, then updates
 * only the matching views: title text, list adapter, share visibility, collect selection and cover
 * image. A final unobserved block wires click commands and passes views to replyCurrentView.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;

import image.ImageTextAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binds detail_main_container to a DetailViewModel. Dirty bits: 0x1 title, 0x2 list, 0x4 share
 * visibility, 0x8 joined state, 0x10 book (observable slots 0 to 4), 0x20 view model, 0x40 full
 * invalidation. Commands and the views handed to the view model go with 0x60 only.
 */
public class DetailMainContainerBindingImpl extends DetailMainContainerBinding {

    /**
     * Puts the 13 id-named views at slots 3 to 15; slots 0 to 2 are the root and the two views
     * without ids, kept as mboundView1 and mboundView2, for 16 slots in all.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.refreshHeader, 4);
        sViewsWithIds.put(R.id.actionContainer, 5);
        sViewsWithIds.put(R.id.bottomContainer, 6);
        sViewsWithIds.put(R.id.titleBar, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
        sViewsWithIds.put(R.id.bookInfoContainer, 9);
        sViewsWithIds.put(R.id.commentBar, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
        sViewsWithIds.put(R.id.coverImage, 12);
        sViewsWithIds.put(R.id.collectButton, 13);
        sViewsWithIds.put(R.id.shareButton, 14);
        sViewsWithIds.put(R.id.titleText, 15);
    }

    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Starts as -1 with every bit set; the constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public DetailMainContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private DetailMainContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed slots, matching registrations 0 to 4 in executeBindings;
        // the views are positional and must follow the order the base constructor declares.
        super(bindingComponent, root, 5
                , (View) bindings[3], (WaterDropHeader) bindings[4], (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6], (RelativeLayout) bindings[7], (SmartRefreshLayout) bindings[8]
                , (RelativeLayout) bindings[9], (RelativeLayout) bindings[10], (RecyclerView) bindings[11]
                , (ImageView) bindings[12], (ImageView) bindings[13], (ImageView) bindings[14], (TextView) bindings[15]
        );
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((DetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItemBinding(@Nullable me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter itemBinding) {
        // Only stored; sets no dirty bit and requests no rebind.
        this.itemBinding = itemBinding;
    }

    @Override
    public void setViewModel(@Nullable DetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 counts, and the slot number picks the bit: for example slot 3 (joined
        // state) sets 1 << 3 = 0x8.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailViewModel viewModel = this.viewModel;
        // 0x61 is a title change, a new view model or full invalidation; the title field is read
        // from the view model's template.
        if ((dirtyFlags & 0x61L) != 0) {
            ObservableField<String> title = viewModel != null ? viewModel.getTemplate().getTitle() : null;
            updateRegistration(0, title);
            TextViewBindingAdapter.setText(this.titleText, title != null ? title.get() : null);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            ObservableList list = viewModel != null ? viewModel.getObservableList() : null;
            updateRegistration(1, list);
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModel != null ? viewModel.getMainItemBinding() : null, list, null, null, null, null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ObservableField<Integer> share = viewModel != null ? viewModel.isShowShare() : null;
            updateRegistration(2, share);
            Integer visibility = share != null ? share.get() : null;
            // A missing field or a null value hides the share button with View.GONE; otherwise the
            // stored Integer is used directly as the visibility, such as View.VISIBLE (0).
            this.shareButton.setVisibility(visibility != null ? visibility : View.GONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ObservableField<Boolean> joined = viewModel != null ? viewModel.isJoined() : null;
            updateRegistration(3, joined);
            // safeUnbox turns a null Boolean into false, so with no view model or no value the
            // collect button is shown unselected.
            this.collectButton.setSelected(safeUnbox(joined != null ? joined.get() : null));
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ObservableField<Books.Book> book = viewModel != null ? viewModel.getBook() : null;
            updateRegistration(4, book);
            Books.Book b = book != null ? book.get() : null;
            // With no book the cover URL passed is null and R.drawable.bg_book_normal is given as
            // the fallback image.
            ImageTextAdapter.loadImageFallback(this.coverImage, b != null ? b.book_cover : null, R.drawable.bg_book_normal);
        }
        // 0x60 is a new view model or full invalidation only, and a null view model skips the
        // whole block, so none of these listeners is touched when the view model is set to null.
        if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
            // The self-view string is read once and passed as the last argument to the share,
            // collect, action and comment-bar commands; the back and no-network clicks get null.
            String tag = viewModel.getSelfView().get();
            ViewBindingAdapter2.onClickCommand(this.mboundView1, viewModel.getCommandBack(), false, null);
            // The no-network text is passed to replyCurrentView with getViewNetError before its
            // click command is attached.
            ViewBindingAdapter2.replyCurrentView(this.mboundView2, viewModel.getViewNetError());
            ViewBindingAdapter2.onClickCommand(this.mboundView2, viewModel.getNoNetRefreshCommand(), false, null);
            ViewBindingAdapter2.onClickCommand(this.shareButton, viewModel.getCommandShareDg(), false, tag);
            ViewBindingAdapter2.onClickCommand(this.collectButton, viewModel.getJoinShuJiaCommand(), false, tag);
            ViewBindingAdapter2.replyCurrentView(this.actionContainer, viewModel.getViewPlayer());
            ViewBindingAdapter2.onClickCommand(this.actionContainer, viewModel.getCommandPlayer(), false, tag);
            ViewBindingAdapter2.onClickCommand(this.commentBar, viewModel.getMianAD(), false, tag);
            // The bottom container only goes to replyCurrentView with the template's click
            // command; no click command is attached to it here.
            ViewBindingAdapter2.replyCurrentView(this.bottomContainer, viewModel.getTemplate().getClickCommand());
        }
    }
}
