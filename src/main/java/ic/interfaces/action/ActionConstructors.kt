/*
 * The lambda is inlined into the returned object's run body.
 */
package ic.interfaces.action

/**
 * Adapts a lambda to Action; every run calls the lambda again.
 */
inline fun Action (crossinline action: () -> Unit): Action = object : Action {

	override fun run() = action()

}
