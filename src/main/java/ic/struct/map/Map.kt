/*
 * Map contract in which get returns a nullable Value for a key, on top of AbstractMap's key set.
 */
package ic.struct.map

import ic.interfaces.getter.getter1.Getter1
import ic.struct.map.abstr.AbstractMap

interface Map<Key : Any?, Value : Any?> : AbstractMap<Key>, Getter1<Value?, Key> {
	override operator fun get(key: Key): Value?
}
