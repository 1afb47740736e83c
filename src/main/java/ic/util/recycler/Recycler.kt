/*
 * Hands out a value per key and generates new values only when the unused pool is empty. get binds
 * a value to a key and fires onSeize. recycle returns values whose keys fail the caller's test to
 * the pool after onRelease. close runs onRelease and onClose for bound values and onClose for
 * pooled ones, then empties both.
 */
package ic.util.recycler

import ic.annotations.Lazy
import ic.interfaces.closeable.Closeable
import ic.interfaces.getter.getter1.Getter1
import ic.interfaces.iterable.ext.forEach
import ic.struct.map.countable.CountableMap
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet

abstract class Recycler<Key, Value : Any> :
		Getter1<Value, Key>,
		Closeable
{
	protected abstract fun generateValue (): Value

	protected open fun onSeize (key: Key, value: Value) {}
	protected open fun onRelease (value: Value) {}
	protected open fun onClose (value: Value) {}


	// A value moves between this map and unusedValues, and each move takes it out of one before
	// putting it in the other.
	private val usedValues: EditableMap<Key, Value> = HashMap<Key, Value>()

	@Lazy val used: CountableMap<Key, Value> get() = usedValues

	private val unusedValues: EditableSet<Value> = HashSet<Value>()


	// A key that already has a value gets the same one with no second onSeize; otherwise a pooled
	// value is preferred over generating a new one.
	override fun get (key: Key): Value =
			usedValues[key].let { value ->
				when {
					value != null -> value
					unusedValues.isEmpty -> generateValue().also {
						usedValues[key] = it
						onSeize(key, it)
					}
					else -> unusedValues.any.also { unusedValue: Value ->
						unusedValues.remove(unusedValue)
						usedValues[key] = unusedValue
						onSeize(key, unusedValue)
					}
				}
			}


	// Moves every value whose key is no longer in use back to the unused pool
	fun recycle (isInUse: (Key) -> Boolean) =
			usedValues.keys.forEach { key: Key ->
				if (isInUse.invoke(key)) return@forEach
				// The !! holds because each key iterated comes from usedValues itself.
				val value = usedValues[key]!!
				onRelease(value)
				usedValues[key] = null
				unusedValues.add(value)
			}


	// A test that is false for every key releases all seized values into the pool.
	fun recycleAll () = recycle { false }

	override fun close () {
		usedValues.keys.forEach { key: Key ->
			val value = usedValues[key]!!
			onRelease(value)
			onClose(value)
		}
		usedValues.empty()

		unusedValues.forEach { value: Value ->
			onClose(value)
		}
		unusedValues.empty()
	}

}
