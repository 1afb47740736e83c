/*
 * Adapts a mutable Java map into an EditableMap and keeps the null key's value in a separate
 * field. Every member locks the wrapper and then the Java map, always in that order, so nested
 * locking stays consistent.
 */
package ic.struct.map.editable.fromjmap

import ic.struct.map.editable.BaseEditableMap
import ic.struct.set.countable.CountableSet
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet

internal class EditableMapFromJavaMap<Key, Value> (
		
		private val javaMap: MutableMap<Key? ,Value?>
		
) : BaseEditableMap<Key, Value>()
{
	
	/**
	 * Adds one for the null key only when it holds a value; for example, two Java entries plus a
	 * stored null-key value gives 3.
	 */
	override val count get() = synchronized(this) {
		synchronized(this.javaMap) {
			if (this.nullValue == null) javaMap.size
			else javaMap.size + 1
		}
	}
	
	
	
	// The null key is kept outside of the java map, so it is added separately
	@Suppress("UNCHECKED_CAST")
	override val keys : CountableSet<Key> get() = synchronized(this) {
		synchronized(this.javaMap) {
			if (this.nullValue == null) {
				val keys : EditableSet<Key> = HashSet<Key>()
				for (key in this.javaMap.keys) keys.addIfNotExists(key as Key)
				keys
			} else {
				val keys : EditableSet<Key> = HashSet<Key>()
				for (key in this.javaMap.keys) keys.add(key as Key)
				keys.add(null as Key)
				keys
			}
		}
	}
	
	
	
	override fun empty() {
		synchronized(this) {
			synchronized(this.javaMap) {
				this.javaMap.clear()
				this.nullValue = null
			}
		}
	}
	
	
	
	override fun get(key: Key): Value? = synchronized(this) {
		synchronized(this.javaMap) {
			if (key == null) nullValue
			else this.javaMap[key]
		}
	}
	
	/**
	 * Setting null removes the entry instead of storing it, so an absent key and a null value read
	 * the same through get.
	 */
	override fun set(key: Key, value: Value?) {
		synchronized(this) {
			synchronized(this.javaMap) {
				if (key == null) nullValue = value
				else if (value == null) this.javaMap.remove(key)
				else this.javaMap[key] = value
			}
		}
	}
	
	
	
	private var nullValue : Value? = null
	
	
	
}
