package command;

/** The name some stored bindings give a {@link BindingCommand}. */
public interface ClickCommand<T> extends Command<T> {
}
