/*
 * Looks up the feedback screen's six views by id and exposes them through the base class, but
 * binds no data to them. No value is observed, executeBindings does nothing, and the view model is
 * only stored.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.feedback.FeedbackViewModel;
import com.zalratec.vmnovel.ui.commonViews.TitleView;

/**
 * Has no dirty flags, so hasPendingBindings is always false and no rebind is ever requested from
 * here.
 */
public class FeedbackListBindingImpl extends FeedbackListBinding {
    /**
     * Puts the six id-named views at slots 1 to 6; slot 0 is the root, for 7 slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.feedbackImg, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.mRecyclerView, 3);
        sViewsWithIds.put(R.id.mRefresh, 4);
        sViewsWithIds.put(R.id.rlTitle, 5);
        sViewsWithIds.put(R.id.titleView, 6);
    }

    public FeedbackListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FeedbackListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observed-slot count, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (WaterDropHeader) bindings[2],
                (RecyclerView) bindings[3], (SmartRefreshLayout) bindings[4], (RelativeLayout) bindings[5],
                (TitleView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Unlike the other bindings, no invalidateAll follows, as there is nothing to bind.
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable FeedbackViewModel viewModel) {
        // Stores the view model without notifying or rebinding; nothing in this class reads it.
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((FeedbackViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
