/*
 * Exposes a writable storage under keys of type Key by turning each key into a SourceKey and
 * sending writes on to sourceStorage. Subclasses supply convertKey and convertKeyBack, and each
 * folder created through it is wrapped so that nested keys are turned by the same two functions.
 */
package ic.storage.writable.convertkeys

import ic.annotations.Narrowing
import ic.storage.Storage
import ic.storage.convertkeys.ConvertKeysStorage
import ic.storage.writable.WritableStorage
import ic.throwables.AlreadyExists

abstract class ConvertKeysWritableStorage<Key : Any, SourceKey : Any>:
	WritableStorage<Key>,
	ConvertKeysStorage<Key, SourceKey>()
{
	
	@Narrowing
	protected abstract override val sourceStorage: WritableStorage<SourceKey>

	
	/**
	 * The isFolder flag passed to convertKeyBack is true only when the value being stored is
	 * itself a Storage.
	 */
	override fun set(key: Key, value: Any?) = sourceStorage.set(
		convertKeyBack(key, value is Storage<*>),
		value
	)
	
	
	/**
	 * AlreadyExists from sourceStorage passes through unchanged, and no wrapper is built in that
	 * case.
	 */
	@Throws(AlreadyExists::class)
	override fun createFolderOrThrowAlreadyExists(key: Key): WritableStorage<Key> =
		sourceStorage
			.createFolderOrThrowAlreadyExists(convertKeyBack(key, isFolder = true))
			.let { childSourceStorage ->
				
				// The child folder converts its keys the same way as this storage
				object : ConvertKeysWritableStorage<Key, SourceKey>() {
					override val sourceStorage get() = childSourceStorage
					override fun convertKey(key: SourceKey, isFolder: Boolean) = this@ConvertKeysWritableStorage.convertKey(key, isFolder)
					override fun convertKeyBack(key: Key, isFolder: Boolean) = this@ConvertKeysWritableStorage.convertKeyBack(key, isFolder)
				}
			}
	
}
