/*
 * Declares a private inline function that takes a lambda with a Builder receiver.
 */
package app.dsl

private inline fun build(builder: Builder.() -> Unit) {
}
