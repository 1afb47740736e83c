/*
 * Shows a source storage under another key type. Each source key is translated with convertKey,
 * and each requested key is translated back with convertKeyBack; both receive a folder flag, since
 * the translation may differ for folders. A reverse lookup tries the non-folder form first and
 * then the folder form. A candidate is accepted only if the source reports it exists and is of
 * that kind. Keys that cannot be translated or do not exist are left out of the key set and read
 * as null.
 */
package ic.storage.convertkeys

import ic.storage.BaseStorage
import ic.storage.Storage
import ic.struct.list.List
import ic.struct.set.countable.ConvertCountableSet
import ic.struct.set.countable.CountableSet
import ic.throwables.NotExists
import ic.throwables.Skip

abstract class ConvertKeysStorage <Key : Any, SourceKey : Any> : BaseStorage<Key>() {

    protected abstract val sourceStorage : Storage<SourceKey>

    /**
     * Throwing Skip means the key has no counterpart, and callers treat it as absent.
     */
    @Throws(Skip::class)
    protected abstract fun convertKey(key: SourceKey, isFolder: Boolean): Key
    @Throws(Skip::class)
    protected abstract fun convertKeyBack(key: Key, isFolder: Boolean): SourceKey

    // Tries the key as a non-folder first, then as a folder
    @Throws(NotExists::class)
    private fun convertKeyBack(key: Key): SourceKey {
        try {
            val sourceKey = convertKeyBack(key, isFolder = false)
            // A candidate that exists but is a folder falls through to the folder attempt, where
            // it is converted again with the folder flag set.
            if (!(sourceStorage isFolderOrThrowNotExists sourceKey)) return sourceKey
        }
        catch (ignored: Skip) {}
        catch (ignored: NotExists) {}

        try {
            val sourceKey = convertKeyBack(key, isFolder = true)
            if (sourceStorage isFolderOrThrowNotExists sourceKey) return sourceKey
        }
        catch (ignored: Skip) {}
        catch (ignored: NotExists) {}

        throw NotExists.NOT_EXISTS
    }

    override val keys: ConvertCountableSet<Key, SourceKey> =
        object : ConvertCountableSet<Key, SourceKey>() {

            override val sourceCountableSet: CountableSet<SourceKey> get() {
                return sourceStorage.keys
            }

            @Throws(Skip::class)
            override fun convertItem(sourceItem: SourceKey): Key {
                return try {
                    // The folder flag comes from the source, and a source key that cannot be found
                    // there is skipped rather than failing the iteration.
                    convertKey(sourceItem, sourceStorage isFolderOrThrowNotExists sourceItem)
                } catch (e: NotExists) {
                    throw Skip
                }
            }

            @Throws(Skip::class)
            override fun convertItemBack(item: Key): SourceKey {
                try {
                    return convertKeyBack(item)
                }
                catch (e: NotExists) {
                    throw Skip
                }
            }

        }

    override fun implementGet(
        key: Key,
        constructorArgClasses: List<Class<out Any>>,
        constructorArgs: List<Any?>
    ): Any? {
        return try {
            convertKeyBack(key)
        } catch (e: NotExists) {
            return null
        }.let { sourceKey ->
            sourceStorage.get(sourceKey, constructorArgClasses, constructorArgs)
        }
    }

}
