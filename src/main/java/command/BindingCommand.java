package command;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A view model's command, run by the binding adapters: execute() runs the action, execute(T) the
 * consumer.
 */
public class BindingCommand<T> implements ClickCommand<T>, ActionCommand<T>, ViewCommand<T> {
    private BindingAction execute;
    private BindingConsumer<T> consumerExecute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public BindingCommand(BindingConsumer<T> execute) {
        this.consumerExecute = execute;
    }

    /** A Kotlin lambda, with or without its parameter: it serves both forms (null without one). */
    public BindingCommand(Function1<? super T, Unit> execute) {
        this.execute = () -> execute.invoke(null);
        this.consumerExecute = execute::invoke;
    }

    @Override
    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }

    @Override
    public void execute(T parameter) {
        if (consumerExecute != null) {
            consumerExecute.call(parameter);
        }
    }
}
