package binding

/** The same command types as in the package command, under the name some view models import. */
typealias BindingCommand<T> = command.BindingCommand<T>
typealias BindingAction = command.BindingAction
