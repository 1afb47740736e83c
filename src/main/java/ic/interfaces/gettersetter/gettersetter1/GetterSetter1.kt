/*
 * Joins a one-argument getter and setter, and adds a get-or-create step that stores a newly
 * created value under its argument.
 */
package ic.interfaces.gettersetter.gettersetter1

import ic.interfaces.getter.Getter
import ic.interfaces.getter.getter1.Getter1
import ic.interfaces.setter.Setter1
import ic.throwables.NotExists

interface GetterSetter1<Value, Arg> : Getter1<Value, Arg>, Setter1<Value, Arg> {

	fun <Result : Value> createIfNull (arg: Arg, creator: Getter<Result>): Result {
		synchronized(this) {
			return try {
				@Suppress("UNCHECKED_CAST")
				getOrThrowNotExists(arg) as Result
			}
			catch (exists: NotExists) {
				// Reached only when the lookup throws NotExists; the created value is stored under
				// arg before it is returned.
				creator.get().apply { set(arg, this) }
			}
		}
	}

}
