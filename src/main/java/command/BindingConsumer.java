package command;

/** A command's action that takes a parameter (the bound view, a state...). */
public interface BindingConsumer<T> {
    void call(T t);
}
