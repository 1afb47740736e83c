/*
 * Builds a Recycler from four lambdas, with each override forwarding straight to its lambda, so
 * callers can supply the hooks without declaring a subclass.
 */
package ic.util.recycler

fun <Key, Value : Any> Recycler (
		generateValue: () -> Value,
		onSeize: (Key, Value) -> Unit,
		onRelease: (Value) -> Unit,
		onClose: (Value) -> Unit
): Recycler<Key, Value> =
		object : Recycler<Key, Value>() {

			override fun generateValue(): Value =
					generateValue.invoke()


			override fun onSeize(key: Key, value: Value) =
					onSeize.invoke(key, value)

			override fun onRelease(value: Value) =
					onRelease.invoke(value)

			override fun onClose(value: Value) =
					onClose.invoke(value)

		}
