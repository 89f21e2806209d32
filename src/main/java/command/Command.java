package command;

/** What a binding adapter runs for a bound view: without a parameter, or with one. */
public interface Command<T> {
    void execute();

    void execute(T parameter);
}
