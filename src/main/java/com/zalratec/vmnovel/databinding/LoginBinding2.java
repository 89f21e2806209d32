/*
 * Maps the login layout's root and seven id-only views into the fields of AtLogin4Binding; none of
 * these views carries a binding expression. setViewModel stores the reference without setting
 * dirty bits or requesting a rebind, and executeBindings only clears the mask, so nothing in the
 * view model reaches the views through this class.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zalratec.vmnovel.ui.activity.login.LoginViewModel;
import com.wenquge.media.red.R;

public class LoginBinding2 extends AtLogin4Binding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id gets a fixed slot from 1 to 7 in the eight-slot array, with slot 0 being the
        // root; the constructor reads the views back by these indexes.
        sViewsWithIds.put(R.id.mLoginBack, 1);
        sViewsWithIds.put(com.zalratec.vmnovel.R.id.tvAppName, 2);
        sViewsWithIds.put(R.id.tvRegister, 3);
        sViewsWithIds.put(R.id.tvLogin, 4);
        sViewsWithIds.put(R.id.mTelEt, 5);
        sViewsWithIds.put(R.id.mCodeEt, 6);
        sViewsWithIds.put(R.id.mLoginBtn, 7);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // The mDirtyFlags accessed from outside of the binding class must be synchronized
    private long mDirtyFlags = -1L;

    public LoginBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LoginBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not by index, so each cast
        // must match the view that the base field expects; for example, slot 6, mCodeEt, is the
        // first EditText.
        super(bindingComponent, root, 0
                , (EditText) bindings[6]
                , (ImageView) bindings[1]
                , (TextView) bindings[7]
                , (EditText) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind; with nothing to bind, it only makes hasPendingBindings
            // true until the next pass.
            mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the only variable accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
