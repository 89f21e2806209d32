/*
 * Fills a ranking card from a BookBlockItem: the block's name and intro, three cover images and a
 * card click command. Nothing is observed (zero slots), so the views change only when setViewModel
 * or invalidateAll sets a bit and executeBindings runs. Any pending bit refreshes all six bindings
 * at once.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.BlockBean;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;

/**
 * Binds it_rank: one ranking block as a card with its name, intro and first three covers; a tap
 * opens the block.
 */
public class ItRankBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBlockName, 1);
        sViewsWithIds.put(R.id.tvBlockIntro, 2);
        sViewsWithIds.put(R.id.ivFirst, 3);
        sViewsWithIds.put(R.id.ivSecond, 4);
        sViewsWithIds.put(R.id.ivThird, 5);
    }

    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView tvBlockName;
    @NonNull
    public final TextView tvBlockIntro;
    @NonNull
    public final ImageView ivFirst;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final ImageView ivThird;
    @Nullable
    protected com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel.BookBlockItem viewModel;
    // bit 0: the view model; bit 1: invalidateAll
    private long mDirtyFlags = -1L;

    public ItRankBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItRankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots; that is why onFieldChange below has nothing to handle and returns
        // false.
        super(bindingComponent, root, 0);
        this.cardView = (CardView) bindings[0];
        this.tvBlockName = (TextView) bindings[1];
        this.tvBlockIntro = (TextView) bindings[2];
        this.ivFirst = (ImageView) bindings[3];
        this.ivSecond = (ImageView) bindings[4];
        this.ivThird = (ImageView) bindings[5];
        // Only the card was tagged for binding; the other five views came from the id map.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel.BookBlockItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel.BookBlockItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel.BookBlockItem viewModel = this.viewModel;
        // Either bit refreshes everything, because no part of the block is observed separately.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model leaves block null, so both texts are set to null and the covers
            // load with null sources.
            BlockBean block = viewModel != null ? viewModel.getBlock() : null;
            TextViewBindingAdapter.setText(tvBlockName, block != null ? block.getBlock_name() : null);
            TextViewBindingAdapter.setText(tvBlockIntro, block != null ? block.getBlock_intro() : null);
            image.ImageAdapter.loadImage(ivFirst, viewModel != null ? viewModel.getFirstCover() : null, 0);
            image.ImageAdapter.loadImage(ivSecond, viewModel != null ? viewModel.getSecondCover() : null, 0);
            image.ImageAdapter.loadImage(ivThird, viewModel != null ? viewModel.getThirdCover() : null, 0);
            ViewBindingAdapter2.onClickCommand(cardView, viewModel != null ? viewModel.getClickCommand() : null, false, null);
        }
    }
}
