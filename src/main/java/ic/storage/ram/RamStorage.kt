package ic.storage.ram

import ic.storage.writable.BaseWritableStorage
import ic.struct.list.List
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap
import ic.struct.set.countable.CountableSet
import ic.throwables.AlreadyExists

/**
 * In-memory storage backed by a hash map; contents are lost with the instance.
 */
class RamStorage<Key : Any> : BaseWritableStorage<Key>() {

	private val editableMap: EditableMap<Key, Any?> = HashMap<Key, Any?>()

	override val keys: CountableSet<Key> get() = editableMap.keys as CountableSet<Key>

	override fun implementGet(
		key: Key,
		constructorArgClasses: List<Class<out Any>>,
		constructorArgs: List<Any?>
	): Any? = editableMap.get(key)

	override fun set(key: Key, value: Any?) {
		editableMap.set(key, value)
	}

	/**
	 * The new nested storage is stored under the key and returned; a key that already holds a value
	 * throws AlreadyExists.
	 */
	override fun createFolderOrThrowAlreadyExists(key: Key): RamStorage<Key> {
		if (editableMap.get(key) != null) throw AlreadyExists.ALREADY_EXISTS
		return RamStorage<Key>().also { set(key, it) }
	}

}
