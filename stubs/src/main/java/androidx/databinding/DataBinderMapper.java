/*
 * Stands in for androidx.databinding.DataBinderMapper of the AndroidX data binding runtime
 * (not served): makes the binding of a layout. The app's generated-style mapper
 * (<package>.DataBinderMapperImpl) extends it.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of the layout inflated at view, or null if the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
