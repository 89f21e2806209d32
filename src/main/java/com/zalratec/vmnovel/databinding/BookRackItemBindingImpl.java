/*
 * Fills one shelf item's views from a BookItemViewModel and wires its two click commands. Setting
 * the view model, or a change reported by any registered observable, sets a dirty bit and requests
 * a rebind. executeBindings then clears the flags, re-registers listeners in all eight slots (0 to
 * 5 through updateRegistration, 6 and 7 through updateLiveDataRegistration) and writes every view
 * in one pass, whatever bit was set. The constructor collects eleven tagged views by index and
 * triggers the first full rebind.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;
import com.zalratec.vmnovel.ui.commonvm.BookItemViewModel;

import image.ImageAdapter;

/**
 * Binds a shelf book (BookItemViewModel) to it_bookrack_list (a row) or it_bookrack_grid (a
 * cover): both layouts hold the same views. A null book is the "add a book" cell. Any change of
 * the row's fields rebinds the whole row (dirty bit 0x1; 0x2 a new view model).
 */
public class BookRackItemBindingImpl extends BookRackItemBinding {
    /**
     * Starts as -1, with all bits set, so the binding reports pending work until the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public BookRackItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, null));
    }

    private BookRackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 sizes the listener table for the eight slots, 0 to 7, that executeBindings
        // registers.
        super(bindingComponent, root, 8
                , (CardView) bindings[0]
                , (TextView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (View) bindings[10]
        );
        // Clears the binding tags left on the mapped views; every slot must hold a view, or this
        // loop throws.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs; any nonzero value forces a full rebind, because
            // executeBindings never inspects the bits.
            mDirtyFlags = 0x2L;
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
        // Id 2 is the only variable this layout accepts; returning false tells the caller the id
        // is unknown here.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (fieldId 0) count, and localFieldId is ignored, so each of the
        // eight slots sets the same 0x1 bit; returning true lets the framework schedule the
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * A null value maps to GONE, so an unset visibility hides the view; a set value such as 0
     * (View.VISIBLE) is applied as is. The field itself must not be null.
     */
    private static int visibility(ObservableField<Integer> field) {
        Integer value = field.get();
        return value == null ? View.GONE : value;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BookItemViewModel vm = viewModel;
        // Without a view model nothing is registered or written, and the views keep what they
        // showed before.
        if (vm == null) {
            return;
        }
        updateRegistration(0, vm.getBook());
        updateRegistration(1, vm.getUpdateTime());
        updateRegistration(2, vm.getRecent_read_str());
        updateRegistration(3, vm.getNewVisibility());
        updateRegistration(4, vm.getManagerVisibility());
        updateRegistration(5, vm.getUpdateNew());
        updateLiveDataRegistration(6, vm.getAuthor());
        updateLiveDataRegistration(7, vm.getReadpercent());
        // Read once and reused: when it is null, the title falls back to the updateNew text and
        // the cover and category get null.
        Books.Book book = vm.getBook().get();
        TextViewBindingAdapter.setText(titleText, book != null ? book.book_name : vm.getUpdateNew().get());
        ImageAdapter.loadImage(coverImage, book != null ? book.book_cover : null, 0);
        TextViewBindingAdapter.setText(authorText, vm.getAuthor().getValue());
        TextViewBindingAdapter.setText(progressText, vm.getReadpercent().getValue());
        TextViewBindingAdapter.setText(timeText, vm.getUpdateTime().get());
        TextViewBindingAdapter.setText(categoryText, book != null ? book.category_name : null);
        TextViewBindingAdapter.setText(lastReadText, vm.getRecent_read_str().get());
        badgeImage.setVisibility(visibility(vm.getNewVisibility()));
        deleteIcon.setVisibility(visibility(vm.getManagerVisibility()));
        ViewBindingAdapter2.onClickCommand(cardView, vm.getOnClickCommand(), false, "view");
        ViewBindingAdapter2.onClickCommand(deleteIcon, vm.getClickManagerBookCase(), false, "view");
    }
}
