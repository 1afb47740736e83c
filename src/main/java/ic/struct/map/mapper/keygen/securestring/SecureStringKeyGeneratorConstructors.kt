/*
 * Factory that builds a FromStorage generator over the given storage and counter key name.
 */
package ic.struct.map.mapper.keygen.securestring

import ic.storage.writable.WritableStorage

fun SecureStringKeyGenerator (
	storage: WritableStorage<String>,
	nextIdStorageKey: String = "nextId"
): SecureStringKeyGenerator.FromStorage = object : SecureStringKeyGenerator.FromStorage() {

	override val storage = storage
	// Passing a distinct name lets two generators share one storage without sharing a counter.
	override val nextIdStorageKey = nextIdStorageKey

}
