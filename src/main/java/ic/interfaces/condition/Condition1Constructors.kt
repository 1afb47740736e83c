/*
 * check returns the wrapped lambda's result for the item unchanged.
 */
package ic.interfaces.condition

/**
 * Adapts a predicate lambda to Condition1.
 */
inline fun <Arg> Condition1 (crossinline condition: (Arg) -> Boolean): Condition1<Arg> = object : Condition1<Arg> {

	override fun check(item: Arg) = condition(item)

}
