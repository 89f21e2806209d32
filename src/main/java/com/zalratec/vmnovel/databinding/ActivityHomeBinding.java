/*
 * Binds a layout that declares no variables and only exposes views. mapBindings walks the root
 * into five slots: slot 0 is the root DrawerLayout, and slots 1 to 4 are the views whose ids
 * appear in sViewsWithIds. There are no variables or observables, so the rebinding overrides do
 * nothing and always report that nothing is pending or accepted.
 */
package com.zalratec.vmnovel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalratec.vmnovel.R;

/**
 * Binding of at_home: the views HomeAt reaches by id. The layout binds no variable.
 */
public class ActivityHomeBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fragmentContainer, 1);
        sViewsWithIds.put(R.id.tabLine, 2);
        sViewsWithIds.put(R.id.tabBar, 3);
        sViewsWithIds.put(R.id.mineContainer, 4);
    }

    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final View tabLine;
    @NonNull
    public final LinearLayout tabBar;
    @NonNull
    public final FrameLayout mineContainer;

    public ActivityHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus the four id-mapped views; adding an id here means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so onFieldChange is never called for this binding.
        super(bindingComponent, root, 0);
        this.drawerLayout = (DrawerLayout) bindings[0];
        // Clears the tag that data binding set on the root view while mapping it.
        this.drawerLayout.setTag(null);
        this.fragmentContainer = (FrameLayout) bindings[1];
        this.tabLine = (View) bindings[2];
        this.tabBar = (LinearLayout) bindings[3];
        this.mineContainer = (FrameLayout) bindings[4];
        // Stores this binding on the root, so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since there is nothing to bind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, telling the caller that the variable was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
