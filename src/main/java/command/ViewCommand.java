package command;

/** The name some stored bindings give a {@link BindingCommand}. */
public interface ViewCommand<T> extends Command<T> {
}
