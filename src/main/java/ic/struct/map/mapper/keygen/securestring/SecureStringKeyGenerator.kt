/*
 * Builds string keys from a counter held by the subclass plus the value from getRandomInt64, and
 * checks the shape of such keys. Each call to generateKey reads the counter, then advances it.
 * FromStorage keeps the counter in a WritableStorage so that the count persists there between
 * instances.
 */
package ic.struct.map.mapper.keygen.securestring

import ic.math.random.getRandomInt64
import ic.storage.writable.WritableStorage
import ic.struct.map.mapper.keygen.KeyGenerator

abstract class SecureStringKeyGenerator : KeyGenerator<String, Any> {

	protected abstract var nextId: Long

	/**
	 * The value argument is ignored, so the key depends only on the counter and the random part.
	 */
	override fun generateKey (value: Any): String {

		// Read once and write back plus one before formatting. For example, a counter of 1 yields
		// "0000000000000001." followed by 16 hex digits.
		val nextId = this.nextId
		this.nextId = nextId + 1L

		// A negative Long is formatted as its two's complement, so every part is exactly 16
		// digits.
		val nextIdString = "%016x".format(nextId)
		val randomInt64String = "%016x".format(getRandomInt64())

		return "$nextIdString.$randomInt64String"

	}


	/**
	 * Accepts exactly 33 characters with a dot at index 16 and digits or Latin letters elsewhere.
	 */
	override fun isKeyGenerated (key: String): Boolean {
		if (key.length != 16 + 1 + 16) return false
		for (i in key.indices) {
			if (i == 16) {
				if (key[i] != '.') return false
			} else {
				val c = key[i]
				if (c.isDigit() || c in 'A'..'Z' || c in 'a'..'z') continue
				return false
			}
		}
		return true
	}


	abstract class FromStorage : SecureStringKeyGenerator() {

		protected abstract val storage: WritableStorage<String>

		/**
		 * Subclasses may override this to keep several counters in one storage.
		 */
		protected open val nextIdStorageKey get() = "nextId"

		override var nextId: Long
			/**
			 * When storage holds no value, the counter starts at 1.
			 */
			get () = storage.getAsInt64OrNull(nextIdStorageKey) ?: 1
			set (value) { storage.set(nextIdStorageKey, value) }

	}

}
