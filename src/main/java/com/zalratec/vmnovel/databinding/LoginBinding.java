/*
 * Concrete binding that finds seven views by id plus a root LinearLayout, passes the views to the
 * AtLogin4Binding base, and accepts a LoginViewModel through variable id 2. No binding expressions
 * are evaluated and no LiveData is observed, so a pass only clears the dirty flag. The constructor
 * maps the views, tags the root and calls invalidateAll, which schedules one pass.
 */
package com.zalratec.vmnovel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalratec.vmnovel.ui.activity.login.LoginViewModel;
import com.wenquge.media.red.R;

public class LoginBinding extends AtLogin4Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // Each value is a slot in the array mapBindings fills; slot 0 holds the root container, so
        // eight slots are requested below.
        viewIdMap.put(R.id.mLoginBack, 1);
        viewIdMap.put(com.zalratec.vmnovel.R.id.tvAppName, 2);
        viewIdMap.put(R.id.tvRegister, 3);
        viewIdMap.put(R.id.tvLogin, 4);
        viewIdMap.put(R.id.mTelEt, 5);
        viewIdMap.put(R.id.mCodeEt, 6);
        viewIdMap.put(R.id.mLoginBtn, 7);
    }
    @NonNull
    private final android.widget.LinearLayout container;

    public LoginBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not numerically (slot 6 first, then
        // slot 1, and so on), so each cast must match the view registered under that slot.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.EditText) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x2 straight
     * away.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // Only stores the model: no dirty bit is set and no rebind is requested, since
        // executeBindings reads nothing from it.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to evaluate, a pass only zeroes the flags, after which
            // hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }
}
