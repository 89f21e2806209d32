/*
 * Shows one recommended book's cover and name and binds a tap on the row to the item's command.
 * Only the book field is observed (slot 0). Any of the three bits reloads the cover and name,
 * while the click binding waits for a view model set or a full invalidation. Nothing is bound for
 * clicks when the view model is null.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel;

import image.ImageTextAdapter;

/**
 * Binding for it_detail_like_vm, one book of "readers also read", bound to a BookItemViewModel.
 * Dirty bits: 0x1 book (observable slot 0), 0x2 view model, 0x4 full invalidation.
 */
public class ItDetailLikeVmBinding extends ViewDataBinding {
    @NonNull
    private final View mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Bindable
    protected BookItemViewModel viewModel;
    private long mDirtyFlags = -1L;

    public ItDetailLikeVmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItDetailLikeVmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for the book field.
        super(bindingComponent, root, 1);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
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
            // With a single slot, any whole-value change maps to bit 0x1 whatever localFieldId is.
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

    @Nullable
    public BookItemViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable BookItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookItemViewModel viewModel = this.viewModel;
        // 0x7 covers the book, view model and invalidation bits, so any of them reloads the cover
        // and title.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<Books.Book> book = viewModel != null ? viewModel.getBook() : null;
            updateRegistration(0, book);
            // A missing field or empty value gives null, which then passes null as the cover and
            // as the name.
            Books.Book b = book != null ? book.get() : null;
            ImageTextAdapter.loadImageFallback(this.mboundView1, b != null ? b.book_cover : null, R.drawable.bg_book_normal);
            TextViewBindingAdapter.setText(this.mboundView2, b != null ? b.book_name : null);
        }
        // 0x6 means the view model changed or everything was invalidated; book changes alone do
        // not rebind the click.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            // collectActionName is read once at bind time, not observed, so a later change reaches
            // the click only after the next view model set or invalidation.
            ViewBindingAdapter2.onClickCommand(this.mboundView0, viewModel.getOnClickCommand(), false, viewModel.getCollectActionName().get());
        }
    }
}
