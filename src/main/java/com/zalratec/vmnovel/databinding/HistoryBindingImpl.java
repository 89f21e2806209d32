/*
 * Wraps the reading history screen. mapBindings returns six objects: the root, an included title
 * bar, and the refresh layout, list, empty view and title view found by id, all handed to the base
 * class. The HistoryViewModel is stored when set, but no view is written from it here. Pending
 * checks and binding passes reduce to those of the included title bar.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.history.HistoryViewModel;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

public class HistoryBindingImpl extends HistoryBinding {
    /**
     * Six positions: the root at 0, the include at 1 and the four id-mapped views at 2 to 5.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include is declared under the root and placed at index 1, the slot cast to the title
        // bar binding below.
        sIncludes.setIncludes(0, new String[] {"vw_no_book"}, new int[] {1}, new int[] {R.layout.vw_no_book});
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.emptyView, 4);
        sViewsWithIds.put(R.id.titleView, 5);
    }

    public HistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local field slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TitleBarBinding) bindings[1],
                (SmartRefreshLayout) bindings[2], (RecyclerView) bindings[3], (View) bindings[4], (TitleView) bindings[5]);
        rootLayout.setTag(null);
        // Registers the title bar as a child binding, so its pending work runs when this binding
        // executes.
        setContainedBinding(titleBar);
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable HistoryViewModel viewModel) {
        // Only stores the reference; no dirty flag is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((HistoryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Since this binding tracks no flags of its own, pending state is the title bar's alone.
        return titleBar.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        // A pass does nothing but flush the title bar's bindings.
        executeBindingsOn(titleBar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
