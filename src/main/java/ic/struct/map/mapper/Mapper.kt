/*
 * Maps keys to values and also values back to keys: every value read by key or registered through
 * getKey has its key remembered in a table that holds values weakly. Subclasses supply the raw
 * reads and writes, the key set and a key generator. Removing by value uses that table to find the
 * key, writes null under it, then drops the entry. FromStorage sends reads and writes to a
 * writable storage and lists only keys the generator recognises.
 */
package ic.struct.map.mapper

import ic.interfaces.getter.Getter
import ic.interfaces.iterable.ext.copyConvert
import ic.interfaces.iterable.ext.forEach
import ic.interfaces.remover.Remover1
import ic.storage.writable.WritableStorage
import ic.struct.collection.Collection
import ic.struct.list.fromjlist.ListFromJavaList
import ic.struct.map.BaseMap
import ic.struct.map.ephemeral.EphemeralKeysMap
import ic.struct.map.mapper.keygen.KeyGenerator
import ic.struct.set.countable.CountableSet
import ic.struct.value.ephemeral.Weak
import ic.throwables.NotExists
import ic.throwables.Skip

abstract class Mapper<Key : Any, Value : Any> : BaseMap<Key, Value>(), Remover1<Key> {


	// Remembers the key of every value handed out; values are held weakly
	private val keysByValue = EphemeralKeysMap<Value, Key> { Weak(it) }


	override fun get(key: Key): Value {
		// A null from the subclass means there is no entry, and it becomes an unchecked NotExists.
		val value = implementGetValue(key) ?: throw NotExists.Runtime("key: $key")
		keysByValue[value] = key
		return value
	}


	protected abstract fun implementGetValue(key: Key): Value?
	protected abstract fun implementSetValue(key: Key, value: Value?)


	/**
	 * Runs under the instance lock; the generator is asked, and the value written, only when no
	 * key is yet remembered for this value.
	 */
	@Synchronized fun getKey(value: Value): Key =
			keysByValue.createIfNull(value, object : Getter<Key> {
				override fun get(): Key {
					val key = keyGenerator.generateKey(value)
					implementSetValue(key, value)
					return key
				}
			})


	@Throws(NotExists::class)
	override fun removeOrThrowNotExists(key: Key) {
		// Checks the key set first, so a missing key throws instead of writing null.
		if (keys.contains(key)) implementSetValue(key, null)
		else throw NotExists.NOT_EXISTS
	}

	@Throws(NotExists::class)
	fun removeValueOrThrowNotExists(value: Value) {
		// Only values whose key was remembered can be removed; any other value throws NotExists
		// before anything is written.
		val key = keysByValue.getOrThrowNotExists(value)
		implementSetValue(key, null)
		// Drops the reverse entry so the value is no longer tied to the removed key.
		keysByValue[value] = null
	}

	fun removeValue(value: Value) {
		try { removeValueOrThrowNotExists(value) }
		catch (notExists: NotExists) { throw NotExists.Runtime(notExists) }
	}

	fun removeValueIfExists(value: Value) {
		try { removeValueOrThrowNotExists(value) }
		catch (ignore: NotExists) {}
	}


	abstract override val keys: CountableSet<Key>


	/**
	 * Builds a copy by reading each key through get, which also records the key of each value.
	 */
	@Synchronized fun getValues(): Collection<Value> = keys.copyConvert { get(it) }


	protected abstract val keyGenerator: KeyGenerator<Key, in Value>



	abstract class FromStorage<Key : Any, Value : Any> : Mapper<Key, Value>() {

		override val keys: CountableSet<Key>
			@Synchronized get() = storage.keys.let {
				ArrayList<Key>().apply {
					it.forEach fk@ {
						try {
							// Storage keys the generator does not recognise, or that make it throw
							// Skip, are left out of the key set.
							if (keyGenerator.isKeyGenerated(it)) add(it)
						} catch (skip: Skip) {}
					}
				}.let {
					ListFromJavaList(it)
				}.toCountableSet()
			}

		@Synchronized override fun implementGetValue(key: Key): Value? = storage[key]

		@Synchronized override fun implementSetValue(key: Key, value: Value?) {
			storage[key] = value
		}

		protected abstract val storage: WritableStorage<Key>

	}



}
