/*
 * Abstract binding that holds a category card's two views and its ClassfyItem variable, and leaves
 * the setter and binding logic to a subclass.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.activity.main.classify.ClassifyViewModel;

/**
 * Binds one category card (it_classify, it_classfy_5, it_book_shortage) to its ClassfyItem.
 */
public abstract class ClassifyItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llClassify;
    @NonNull
    public final CardView cardView;
    @Bindable
    protected ClassifyViewModel.ClassfyItem mViewModel;

    /**
     * Both views are stored once and never reassigned.
     */
    protected ClassifyItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llClassify, CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llClassify = llClassify;
        this.cardView = cardView;
    }

    public abstract void setViewModel(@Nullable ClassifyViewModel.ClassfyItem viewModel);
}
