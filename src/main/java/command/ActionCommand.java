package command;

/** The name some stored bindings give a {@link BindingCommand}. */
public interface ActionCommand<T> extends Command<T> {
}
