/*
 * No-argument getter whose caller names Value at each get; None fills the spare throwable slots.
 */
package ic.interfaces.getter.untyped

import ic.interfaces.getter.abstr.Safe4AbstractGetter
import ic.throwables.None

/**
 * Gets a value of any type, cast to the Value the caller names.
 */
interface SafeUntypedGetter<Thrown : Throwable> : Safe4AbstractGetter<Thrown, None, None, None> {

	fun <Value> get(): Value

}
