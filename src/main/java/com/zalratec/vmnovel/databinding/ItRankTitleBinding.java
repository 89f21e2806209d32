/*
 * Shows a ranking section title from a TitleItem and binds a row click to its command. The title
 * is a MutableLiveData registered in slot 0, so its updates set bit 0x1 through onFieldChange. The
 * click command refreshes only on a view model set (0x2) or a full invalidation (0x4).
 * executeBindings first reads the title, then applies it and the click as their masks allow.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.mvvmhabit.binding.viewadapter.view.ViewBindingAdapter2;

/**
 * Binds it_rank_title: a ranking block's title row; a tap opens the block.
 */
public class ItRankTitleBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // One id-mapped view, the title, in slot 1; the root is slot 0.
        sViewsWithIds.put(com.wenquge.media.red.R.id.tvTitle, 1);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tvTitle;
    @Nullable
    protected com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel.TitleItem viewModel;
    // bits 0..0: the observed values; bit 1: the view model; bit 2: invalidateAll
    private long mDirtyFlags = -1L;

    public ItRankTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItRankTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for the title LiveData.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.tvTitle = (TextView) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel.TitleItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel.TitleItem) variable);
            return true;
        }
        return false;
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observed value marks its own bit; only fieldId 0, the whole value, counts.
        if (localFieldId < 1 && fieldId == 0) {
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
        com.zalratec.vmnovel.ui.activity.main.rank.RankViewModel.TitleItem viewModel = this.viewModel;
        String title = null;
        // 0x7 is the title bit 0x1 plus the view model bit 0x2 and the invalidation bit 0x4.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.MutableLiveData<String> titleHolder = viewModel != null ? viewModel.getTitle() : null;
            // The data binding library observes LiveData only once a lifecycle owner is set on the
            // binding; until then, title changes do not mark bit 0x1.
            updateLiveDataRegistration(0, titleHolder);
            title = titleHolder != null ? titleHolder.getValue() : null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A missing view model, holder or value leaves title null, which clears the text.
            TextViewBindingAdapter.setText(tvTitle, title);
        }
        // The command is not observed, so it is rebound only when the view model changes or
        // everything is invalidated.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter2.onClickCommand(rootLayout, viewModel != null ? viewModel.getClickCommand() : null, false, null);
        }
    }
}
