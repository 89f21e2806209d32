/*
 * Stands in for androidx.databinding.DataBindingComponent, which the data binding compiler
 * generates (the runtime is not served). The app's adapters are all static, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
