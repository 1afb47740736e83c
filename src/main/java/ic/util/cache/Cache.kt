/*
 * Keyed store whose get may return null; clearing comes from Emptiable.
 */
package ic.util.cache

import ic.interfaces.emptiable.Emptiable

interface Cache <Key, Value> : Emptiable {

    fun get (key: Key): Value?

    fun set (key: Key, value: Value)

}
