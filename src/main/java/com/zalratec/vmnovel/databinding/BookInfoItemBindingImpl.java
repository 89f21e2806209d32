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
import androidx.lifecycle.LiveData;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel;

import image.ImageTextAdapter;

/**
 * Binds it_book_info, a book row (the author's other books), to a BookItemViewModel. Dirty bits:
 * 0x1 any watched field (slots 0 to 9), 0x2 view model, 0x4 full invalidation; the commands go
 * with 0x6 only.
 */
public class BookInfoItemBindingImpl extends BookInfoItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.coverImage, 1);
        sViewsWithIds.put(R.id.shareIcon, 2);
        sViewsWithIds.put(R.id.infoLayout, 3);
        sViewsWithIds.put(R.id.favoriteIcon, 4);
        sViewsWithIds.put(R.id.titleText, 5);
        sViewsWithIds.put(R.id.authorText, 6);
        sViewsWithIds.put(R.id.categoryText, 7);
        sViewsWithIds.put(R.id.statusText, 8);
        sViewsWithIds.put(R.id.wordCountText, 9);
        sViewsWithIds.put(R.id.ratingText, 10);
        sViewsWithIds.put(R.id.updateText, 11);
        sViewsWithIds.put(R.id.cardView, 12);
        sViewsWithIds.put(R.id.divider, 13);
        sViewsWithIds.put(R.id.bottomLine, 14);
    }

    @NonNull
    private final View mboundView0;
    @NonNull
    private final View[] mboundTags = new View[19];
    private long mDirtyFlags = -1L;

    public BookInfoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private BookInfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
                , (ImageView) bindings[1], (ImageView) bindings[2], (LinearLayout) bindings[3], (ImageView) bindings[4]
                , (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8]
                , (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (CardView) bindings[12]
                , (View) bindings[13], (View) bindings[14]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        for (int i = 15; i < 19; i++) {
            this.mboundTags[i] = (View) bindings[i];
            this.mboundTags[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    private <T> T watch(int slot, ObservableField<T> field) {
        updateRegistration(slot, field);
        return field != null ? field.get() : null;
    }

    private String watch(int slot, LiveData<String> data) {
        updateLiveDataRegistration(slot, data);
        return data != null ? data.getValue() : null;
    }

    private static int visibility(Integer value) {
        return value != null ? value : View.GONE;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookItemViewModel vm = this.viewModel;
        if (vm == null) {
            return;
        }
        Books.Book book = watch(0, vm.getBook());
        TextViewBindingAdapter.setText(this.authorText, watch(1, vm.getAuthor()));
        TextViewBindingAdapter.setText(this.ratingText, watch(2, vm.getRating()));
        TextViewBindingAdapter.setText(this.statusText, watch(3, vm.getStatusName()));
        TextViewBindingAdapter.setText(this.wordCountText, watch(4, vm.getHot()));
        TextViewBindingAdapter.setText(this.updateText, watch(5, vm.getUpdateNew()));
        this.shareIcon.setVisibility(visibility(watch(6, vm.getAudioVisibility())));
        this.favoriteIcon.setVisibility(visibility(watch(7, vm.getRecVisibility())));
        this.infoLayout.setVisibility(visibility(watch(8, vm.getExtraVisibility())));
        ImageTextAdapter.loadImageFallback(this.coverImage, book != null ? book.book_cover : null, R.drawable.bg_book_normal);
        TextViewBindingAdapter.setText(this.titleText, book != null ? book.book_name : null);
        TextViewBindingAdapter.setText(this.categoryText, book != null ? book.category_name : null);
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter2.onClickCommand(this.mboundView0, vm.getOnClickCommand(), false, watch(9, vm.getCollectActionName()));
        }
        ViewBindingAdapter2.replyCurrentView(this.mboundTags[15], vm.getOnTag0Binding());
        ViewBindingAdapter2.replyCurrentView(this.mboundTags[16], vm.getOnTag1Binding());
        ViewBindingAdapter2.replyCurrentView(this.mboundTags[17], vm.getOnTag2Binding());
        ViewBindingAdapter2.replyCurrentView(this.mboundTags[18], vm.getOnTag3Binding());
    }
}
