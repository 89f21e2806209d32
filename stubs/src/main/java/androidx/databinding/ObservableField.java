/*
 * Stands in for androidx.databinding.ObservableField of the AndroidX data binding runtime
 * (not served): a value whose change reaches the bindings that registered it.
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
