/*
 * Callback of one argument; in-variance lets an Action1<Any> serve any item type.
 */
package ic.interfaces.action

/**
 * A one-argument action that throws only unchecked exceptions.
 */
interface Action1<in Arg> {

	fun run(arg: Arg)

}
