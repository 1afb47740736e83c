/*
 * A predicate over one argument; check tells whether the item passes.
 */
package ic.interfaces.condition

/**
 * A one-argument condition that throws only unchecked exceptions.
 */
interface Condition1<in Arg> {

	fun check(item: Arg): Boolean

}
