/*
 * Read-only value that doubles as a Getter, with get() returning value.
 */
package ic.struct.value

import ic.interfaces.getter.Getter

interface Val<out Value> : Getter<Value> {

    val value: Value

    override fun get() = value


    class Constant<Value>(override val value: Value) : Val<Value>
}
