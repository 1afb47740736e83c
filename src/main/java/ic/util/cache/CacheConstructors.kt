/*
 * Builds an anonymous Cache from three lambdas. Each override calls the lambda parameter of the
 * same name, so behaviour and storage live entirely in the caller's functions.
 */
package ic.util.cache

fun <Key, Value> Cache (get: (key: Key) -> Value, set: (key: Key, value: Value) -> Unit, empty: () -> Unit): Cache<Key, Value> {

    return object : Cache<Key, Value> {


        override fun get (key: Key) = get(
            key
        )


        override fun set (key: Key, value: Value) {

            set(
                key,
                value
            )

        }


        override fun empty() = empty()


    }

}
