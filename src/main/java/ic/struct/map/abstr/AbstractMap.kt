/*
 * Key side of a map, exposing the key set; containsKey defaults to membership in that set.
 */
package ic.struct.map.abstr

import ic.interfaces.getter.getter1.abstr.AbstractGetter1
import ic.struct.set.Set

interface AbstractMap<Key : Any?> : AbstractGetter1<Key> {

	val keys: Set<Key>

	fun containsKey(key: Key) = key in this.keys

}
