/*
 * Gives an untyped one-argument getter a setter and get-or-create helpers that read arg and, on
 * NotExists, create the value and set it, all under a lock on this object.
 */
package ic.interfaces.gettersetter.gettersetter1.untyped

import ic.interfaces.getter.getter1.untyped.UntypedGetter1
import ic.interfaces.setter.Setter1
import ic.throwables.NotExists

interface UntypedGetterSetter1<Arg> : UntypedGetter1<Arg>, Setter1<Any?, Arg> {

	fun <Value> createIfNull (arg: Arg, ifNull: () -> Value): Value {
		// Lookup and set share one lock, so createIfNull calls on the same object run one at a
		// time.
		synchronized(this) {
			return try {
				@Suppress("UNCHECKED_CAST")
				getOrThrowNotExists(arg) as Value
			}
			catch (exists: NotExists) {
				ifNull().also {
					set(arg, it)
				}
			}
		}
	}

	/**
	 * Like the overload above, but a value that already exists is also passed to ifNotNull first;
	 * a newly created value never reaches ifNotNull.
	 */
	fun <Value> createIfNull (
		arg: Arg,
		ifNotNull: (Value) -> Unit,
		ifNull: () -> Value
	) : Value {
		synchronized(this) {
			return try {
				@Suppress("UNCHECKED_CAST")
				getOrThrowNotExists(arg).also { ifNotNull(it as Value) } as Value
			}
			catch (exists: NotExists) {
				ifNull().also {
					set(arg, it)
				}
			}
		}
	}

}
