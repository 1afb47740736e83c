/*
 * Each run passes its argument straight to the wrapped lambda.
 */
package ic.interfaces.action

/**
 * Adapts a one-argument lambda to Action1.
 */
inline fun <Arg> Action1 (crossinline action: (Arg) -> Unit): Action1<Arg> = object : Action1<Arg> {

	override fun run(arg: Arg) = action(arg)

}
