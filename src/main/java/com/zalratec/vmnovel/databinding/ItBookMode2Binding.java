/*
 * Binds one ranking book cell: a cover, a name and a heat label, with a tap on the whole row.
 * Three observable values of the BookItemViewModel, the book, the heat text and the extra
 * visibility, sit in slots 0 to 2, and each marks its own dirty bit when it changes. Bit 3 marks a
 * new view model and bit 4 a full invalidation. executeBindings rereads and rewrites only the
 * parts whose mask meets the pending bits, so a heat change alone never reloads the cover. The
 * click and its name are rewired only for a new view model or a full pass.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;

/**
 * Binds it_book_mode_2: one book of a ranking as a cover over its name and heat; a tap opens it.
 */
public class ItBookMode2Binding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ids map to positions 1 to 3, matching the casts in the constructor.
        sViewsWithIds.put(R.id.ivCover, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvHot, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvHot;
    @Nullable
    protected com.zalratec.vmnovel.ui.commonvm.BookItemViewModel viewModel;
    // bits 0..2: the observed values; bit 3: the view model; bit 4: invalidateAll
    private long mDirtyFlags = -1L;

    public ItBookMode2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItBookMode2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local field slots, one per observed value.
        super(bindingComponent, root, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.ivCover = (ImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.tvHot = (TextView) bindings[3];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.commonvm.BookItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.commonvm.BookItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Since every mask below includes bit 4 (0x10), a full invalidation rereads and
            // rewrites every part.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed value marks its own bit; only fieldId 0, the whole value, counts.
        if (localFieldId < 3 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.commonvm.BookItemViewModel viewModel = this.viewModel;
        Books.Book book = null;
        // 0x19 is bit 0 (book), bit 3 (view model) and bit 4 (full). Example: a heat change sets
        // 0x2, and 0x2 & 0x19 = 0, so the book is not reread; the write below uses the same mask
        // and is skipped too.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.ObservableField<Books.Book> bookHolder = viewModel != null ? viewModel.getBook() : null;
            updateRegistration(0, bookHolder);
            book = bookHolder != null ? bookHolder.get() : null;
        }
        String hot = null;
        // 0x1a combines bit 1 (heat) with the view model and full bits.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.ObservableField<String> hotHolder = viewModel != null ? viewModel.getHot() : null;
            updateRegistration(1, hotHolder);
            hot = hotHolder != null ? hotHolder.get() : null;
        }
        Integer extraVisibility = null;
        // 0x1c combines bit 2 (visibility) with the view model and full bits.
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.ObservableField<Integer> extraVisibilityHolder = viewModel != null ? viewModel.getExtraVisibility() : null;
            updateRegistration(2, extraVisibilityHolder);
            extraVisibility = extraVisibilityHolder != null ? extraVisibilityHolder.get() : null;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(tvName, book != null ? book.book_name : null);
            // A null book passes a null cover URL; the 0 is handed to loadImage as its third
            // argument.
            image.ImageAdapter.loadImage(ivCover, book != null ? book.book_cover : null, 0);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(tvHot, hot);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // A null value falls back to GONE; otherwise the Integer is used directly as a View
            // visibility constant, such as VISIBLE or GONE.
            tvHot.setVisibility(extraVisibility != null ? extraVisibility : View.GONE);
        }
        // 0x18 means only a new view model or a full invalidation rewires the click. The collect
        // action name is read once and not observed.
        if ((dirtyFlags & 0x18L) != 0) {
            // The view goes with the click, as the book's command opens its screen from it.
            ViewBindingAdapter2.onClickCommand(rootLayout, viewModel != null ? viewModel.getOnClickCommand() : null, false,
                    viewModel != null ? viewModel.getCollectActionName().get() : null);
        }
    }
}
