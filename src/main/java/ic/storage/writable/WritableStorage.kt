package ic.storage.writable

import ic.annotations.ToOverride
import ic.interfaces.emptiable.Emptiable
import ic.interfaces.iterable.ext.forEach
import ic.interfaces.remover.Remover1
import ic.storage.Storage
import ic.struct.map.editable.untyped.UntypedEditableMap
import ic.throwables.AlreadyExists
import ic.throwables.NotExists

/**
 * Writing null through set is how a key is removed; the defaults here rely on that.
 */
interface WritableStorage<Key : Any> : Storage<Key>, UntypedEditableMap<Key>, Remover1<Key>, Emptiable {

    @ToOverride
    override fun empty() {
        // Iterates the keys snapshot and removes each one; an empty storage is left unchanged.
        forEach(keys) {
            remove(it)
        }
    }

    @ToOverride
    override fun removeOrThrowNotExists(key: Key) {
        // Checking first turns a missing key into NotExists instead of a silent null write.
        if (containsKey(key)) {
            set(key, null)
        } else {
            throw NotExists.NOT_EXISTS
        }
    }

    /**
     * Creates a folder with provided key.
     *
     * If folder with provided key already exists then this method throws [AlreadyExists.Runtime]. You
     * should use [createFolderIfNotExists] to avoid exceptions.
     * */
    fun createFolder(key: Key): WritableStorage<Key> {
        // Wraps the checked AlreadyExists so callers don't have to declare or catch it.
        return try {
            createFolderOrThrowAlreadyExists(key)
        } catch (exists: AlreadyExists) {
            throw AlreadyExists.Runtime(exists)
        }
    }

    /**
     * Creates a folder with provided key if folder with provided key not already exists. Otherwise this method
     * would just return a folder that already exists.
     *
     * @return Folder [WritableStorage] with provided key.
     * */
    fun createFolderIfNotExists(key: Key): WritableStorage<Key> {
        // An existing key is assumed to hold a folder; any other value fails the cast.
        return try {
            createFolderOrThrowAlreadyExists(key)
        } catch (exists: AlreadyExists) {
            get<Any>(key) as WritableStorage<Key>
        }
    }

    /**
     * Creates a folder with provided key.
     *
     * If folder with provided key already exists then this method throws [AlreadyExists]. You
     * should use [createFolderIfNotExists] to avoid exceptions.
     * */
    @Throws(AlreadyExists::class)
    fun createFolderOrThrowAlreadyExists(key: Key) : WritableStorage<Key>

}
