/*
 * Builds the views of one classify block from a layout and copies a ClassifyViewModel.ClassfyItem
 * into them. The block name and intro go into two text views, three cover strings go into three
 * image views, and two commands go onto the content row and the card. setViewModel or
 * invalidateAll marks mDirtyFlags and asks for a rebind, and executeBindings later reads the item
 * and writes every view in one pass. No field is observed, so a change inside an item shows only
 * after the item is set again or all bindings are invalidated.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.BlockBean;
import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel;

/**
 * Binds one classify block to ClassifyViewModel.ClassfyItem. With no observable fields, only two
 * bits exist: bit 0 for a new item and bit 1 for a full rebind. Mask 3 covers both, so either one
 * rewrites every bound view.
 */
public class ClassifyItemBinding extends ClassifyItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout llContent;
    @NonNull
    private final TextView tvBlockName;
    @NonNull
    private final TextView tvBlockIntro;
    @NonNull
    private final ImageView ivFirst;
    @NonNull
    private final ImageView ivSecond;
    @NonNull
    private final ImageView ivThird;
    /**
     * Pending-change bits, read and cleared under this object's lock. The constructor starts them
     * at -1, and its invalidateAll call replaces that with 2.
     */
    private long mDirtyFlags;

    static {
        // The llClassify view has no binding tag, so it is mapped by id to slot 7 of the
        // eight-slot array that mapBindings fills. The constructor casts slots 0 to 6 to the other
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llClassify, 7);
        sIncludes = null;
    }

    public ClassifyItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns an array of length 8. The private
        // constructor then casts each slot to its view type, so the layout must keep these slot
        // positions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ClassifyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tells the base class there are no observable fields to track. Slot 7 and the card
        // in slot 0 are handed to the base class, and this class later reaches the card as
        // cardView.
        super(bindingComponent, root, 0, (LinearLayout) bindings[7], (CardView) bindings[0]);
        this.mDirtyFlags = -1;
        this.llContent = (LinearLayout) bindings[1];
        // Clearing each tag drops the layout's binding marker once mapBindings has used it.
        this.llContent.setTag((Object) null);
        this.tvBlockName = (TextView) bindings[2];
        this.tvBlockName.setTag((Object) null);
        this.tvBlockIntro = (TextView) bindings[3];
        this.tvBlockIntro.setTag((Object) null);
        this.ivFirst = (ImageView) bindings[4];
        this.ivFirst.setTag((Object) null);
        this.ivSecond = (ImageView) bindings[5];
        this.ivSecond.setTag((Object) null);
        this.ivThird = (ImageView) bindings[6];
        this.ivThird.setTag((Object) null);
        this.cardView.setTag((Object) null);
        // Tags the root with this binding so it can be found from the view, and invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits rather than adding to them. Value 2 alone falls inside
            // mask 3, which is enough for executeBindings to rewrite every view.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, setViewModel or invalidateAll until executeBindings clears
            // the bits.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and any other id returns false. A value of another type
        // makes the cast throw ClassCastException.
        if (2 == variableId) {
            setViewModel((ClassifyViewModel.ClassfyItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ClassifyViewModel.ClassfyItem viewModel) {
        // The item is stored before its bit is set, so a bind that sees bit 0 also reads this
        // item. Null is allowed and empties every view on the next bind.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners of property 2, then schedules the rebind instead of running it now.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is ever registered, so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits in one locked step. A setViewModel that arrives while views
        // are being written sets a fresh bit and is bound in the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ClassifyViewModel.ClassfyItem viewModel = this.mViewModel;
        String viewModelFirstCover;
        String viewModelThirdCover;
        String viewModelSecondCover;
        String viewModelBlockIntro;
        String viewModelBlockName;
        command.BindingCommand<command.BindingAction> viewModelClickCommand;
        command.BindingCommand<View> viewModelCardCommand;
        if ((dirtyFlags & 3) != 0) {
            BlockBean viewModelBlock;
            // A null item leaves every value null. A null block only empties the name and intro,
            // while covers and commands still come from the item.
            if (viewModel != null) {
                viewModelBlock = viewModel.getBlock();
                viewModelClickCommand = viewModel.getClickCommand();
                viewModelFirstCover = viewModel.getCover0();
                viewModelCardCommand = viewModel.getCoverCommand();
                viewModelThirdCover = viewModel.getCover2();
                viewModelSecondCover = viewModel.getCover1();
            } else {
                viewModelBlock = null;
                viewModelClickCommand = null;
                viewModelSecondCover = null;
                viewModelFirstCover = null;
                viewModelCardCommand = null;
                viewModelThirdCover = null;
            }
            if (viewModelBlock != null) {
                viewModelBlockIntro = viewModelBlock.getBlock_intro();
                viewModelBlockName = viewModelBlock.getBlock_name();
            } else {
                viewModelBlockName = null;
                viewModelBlockIntro = null;
            }
        } else {
            // Only keeps the locals assigned. With no bit set, nothing below reads them.
            viewModelBlockName = null;
            viewModelClickCommand = null;
            viewModelSecondCover = null;
            viewModelFirstCover = null;
            viewModelCardCommand = null;
            viewModelThirdCover = null;
            viewModelBlockIntro = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // Example: after setViewModel, mDirtyFlags is 1 and 1 & 3 is 1. The content command,
            // both texts, all three covers and the card command are therefore written together.
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindClickCommand(this.llContent, viewModelClickCommand, false, (String) null);
            TextViewBindingAdapter.setText(this.tvBlockName, viewModelBlockName);
            TextViewBindingAdapter.setText(this.tvBlockIntro, viewModelBlockIntro);
            image.ImageBindings.loadImage(this.ivFirst, viewModelFirstCover, 0);
            image.ImageBindings.loadImage(this.ivSecond, viewModelSecondCover, 0);
            image.ImageBindings.loadImage(this.ivThird, viewModelThirdCover, 0);
            com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2.bindViewCommand(this.cardView, viewModelCardCommand);
        }
    }
}
