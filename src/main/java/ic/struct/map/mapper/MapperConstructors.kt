package ic.struct.map.mapper

import ic.storage.writable.WritableStorage
import ic.struct.map.mapper.keygen.KeyGenerator

/**
 * Builds a storage-backed Mapper whose properties return the given storage and key generator, so
 * that all reads, writes and new keys go through them.
 */
fun<Key: Any, Value: Any> Mapper(
	storage: WritableStorage<Key>,
	keyGenerator: KeyGenerator<Key, in Value>
) : Mapper.FromStorage<Key, Value> {
	return object : Mapper.FromStorage<Key, Value>() {
		override val keyGenerator: KeyGenerator<Key, in Value>
			get() = keyGenerator
		override val storage: WritableStorage<Key>
			get() = storage
	}
}
