/*
 * Stands in for androidx.databinding.OnRebindCallback of the AndroidX data binding runtime
 * (not served): told before and after a binding rebinds; onPreBind returning false halts the
 * rebind. bindingcollectionadapter2's RecyclerView adapter subclasses it.
 */
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
