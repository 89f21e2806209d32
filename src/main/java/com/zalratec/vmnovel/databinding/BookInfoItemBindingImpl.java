/*
 * Connects a book row's views to a BookItemViewModel with a single dirty bit. Setting the model,
 * invalidating, or a whole-value change of any watched field sets bit 0x1 and requests a rebind.
 * Each executeBindings pass then rebinds every view from scratch and re-registers seven
 * ObservableFields and two LiveData values, so the listeners follow the current model. With a null
 * model, every text and the cover address are given null, both badges are hidden, and the click
 * command is null.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel;

import image.ImageAdapter;

/**
 * Binds it_book_info, a book row, to a BookItemViewModel. Any change of a watched field (local ids:
 * 0 book, 1 status, 2 heat, 3 latest chapter, 4 audio badge, 5 recommended badge, 6 click tag,
 * 7 author, 8 rating) rebinds the whole row.
 */
public class BookInfoItemBindingImpl extends BookInfoItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These four views have ids but no expressions; the numbers are their indices in the
        // bindings array, after the ten bound views at 1 to 10.
        sViewsWithIds.put(R.id.cardView, 11);
        sViewsWithIds.put(R.id.infoLayout, 12);
        sViewsWithIds.put(R.id.divider, 13);
        sViewsWithIds.put(R.id.bottomLine, 14);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public BookInfoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0, the bound views at 1 to 10 and the id-only views at 11 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private BookInfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 9 matches local ids 0 to 8 used in executeBindings. The casts follow the base
        // constructor's parameter order, not array order; index 12, for example, comes third.
        super(bindingComponent, root, 9
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[12]
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (CardView) bindings[11]
                , (View) bindings[13]
                , (View) bindings[14]
        );
        // The root layout is kept here because it is the row's click target.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage.setTag(null);
        this.shareIcon.setTag(null);
        this.titleText.setTag(null);
        this.favoriteIcon.setTag(null);
        this.authorText.setTag(null);
        this.categoryText.setTag(null);
        this.statusText.setTag(null);
        this.wordCountText.setTag(null);
        this.ratingText.setTag(null);
        this.updateText.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1, every bit set; invalidateAll narrows it to 0x1 and asks for
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses; every cause of a rebind sets it.
            mDirtyFlags = 0x1L;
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
        if (2 == variableId) {
            setViewModel((BookItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BookItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property 2, the view model, changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Whichever of the nine slots reports it, a whole-value change (fieldId 0) marks the row
        // dirty, and returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, because with one bit every view is rebound
            // on every pass; a change during the pass sets the bit again.
            mDirtyFlags = 0;
        }
        BookItemViewModel viewModel = this.viewModel;
        ObservableField<Books.Book> book = viewModel == null ? null : viewModel.getBook();
        ObservableField<String> statusName = viewModel == null ? null : viewModel.getStatusName();
        ObservableField<String> hot = viewModel == null ? null : viewModel.getHot();
        ObservableField<String> updateNew = viewModel == null ? null : viewModel.getUpdateNew();
        ObservableField<Integer> audioVisibility = viewModel == null ? null : viewModel.getAudioVisibility();
        ObservableField<Integer> recVisibility = viewModel == null ? null : viewModel.getRecVisibility();
        ObservableField<String> viewTag = viewModel == null ? null : viewModel.getCollectActionName();
        // Re-registering each slot moves its listener to the current model's field, or removes it
        // when the model or field is null.
        updateRegistration(0, book);
        updateRegistration(1, statusName);
        updateRegistration(2, hot);
        updateRegistration(3, updateNew);
        updateRegistration(4, audioVisibility);
        updateRegistration(5, recVisibility);
        updateRegistration(6, viewTag);
        // Slots 7 and 8 watch LiveData, so their changes reach the row only while the binding has
        // a lifecycle owner.
        updateLiveDataRegistration(7, viewModel == null ? null : viewModel.getAuthor());
        updateLiveDataRegistration(8, viewModel == null ? null : viewModel.getRating());
        Books.Book b = book == null ? null : book.get();
        ImageAdapter.loadImage(this.coverImage, b == null ? null : b.book_cover, R.drawable.bg_book_normal);
        TextViewBindingAdapter.setText(this.titleText, b == null ? null : b.book_name);
        TextViewBindingAdapter.setText(this.categoryText, b == null ? null : b.category_name);
        // The author and rating texts are read straight from the LiveData values, which may be
        // null before anything is posted.
        TextViewBindingAdapter.setText(this.authorText, viewModel == null ? null : viewModel.getAuthor().getValue());
        TextViewBindingAdapter.setText(this.ratingText, viewModel == null ? null : viewModel.getRating().getValue());
        TextViewBindingAdapter.setText(this.statusText, statusName == null ? null : statusName.get());
        TextViewBindingAdapter.setText(this.wordCountText, hot == null ? null : hot.get());
        TextViewBindingAdapter.setText(this.updateText, updateNew == null ? null : updateNew.get());
        // Each badge takes its visibility from an integer field; a missing field or value hides
        // it.
        this.shareIcon.setVisibility(visibility(audioVisibility));
        this.favoriteIcon.setVisibility(visibility(recVisibility));
        // The whole row is clickable; the click tag text is passed along with the command.
        ViewBindingAdapter2.onClickCommand(this.rootLayout, viewModel == null ? null : viewModel.getOnClickCommand(), false, viewTag == null ? null : viewTag.get());
    }

    /**
     * Maps a nullable field to a View visibility: a null field or value gives View.GONE, while a
     * field holding View.VISIBLE (0) gives 0.
     */
    private static int visibility(ObservableField<Integer> field) {
        Integer value = field == null ? null : field.get();
        return value == null ? View.GONE : value;
    }
}
