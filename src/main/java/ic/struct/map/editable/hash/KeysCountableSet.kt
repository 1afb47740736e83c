/*
 * A key set backed directly by the map, which reads the map at every call.
 */
package ic.struct.map.editable.hash

import ic.interfaces.action.Action1
import ic.struct.set.countable.BaseCountableSet

/**
 * A live view of the keys of the map: those with a value that is not null.
 */
class KeysCountableSet<Key> (private val map: HashMap<Key, *>) : BaseCountableSet<Key>() {

	/**
	 * A key mapped to null counts as absent.
	 */
	override fun contains(item: Key) = map[item] != null

	/**
	 * Each walked entry is a pair, and only its first part, the key, is passed on.
	 */
	override fun implementForEach(action: Action1<Key>) = map.forEach(Action1 { action.run(it.first) })

}
