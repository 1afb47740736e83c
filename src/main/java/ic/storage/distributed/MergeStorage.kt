/*
 * Combines child storages into one read view. The key set is the union of the children's key sets.
 * A read goes to the first child, in sequence order, that contains the key. When that value is
 * itself a storage, the result is instead a new merge built from the same key in every child, so
 * nested folders merge as well.
 */
package ic.storage.distributed

import ic.interfaces.iterable.ext.forEach
import ic.storage.Storage
import ic.struct.list.List
import ic.struct.list.editable.array.ArrayEditableList
import ic.struct.sequence.ConvertSequence
import ic.struct.sequence.Sequence
import ic.struct.set.countable.CountableSet
import ic.struct.set.countable.union.UnionCountableSet
import ic.throwables.Break
import ic.throwables.NotExists
import ic.throwables.Skip

abstract class MergeStorage <Key : Any> : DistributedStorage<Key>() {

    protected abstract val children: Sequence<Storage<Key>>

    override val keys: CountableSet<Key> get() {
        val childKeys = ArrayEditableList<CountableSet<Key>>()
        // A child whose keys getter throws Skip is left out of the union instead of failing it.
        children.forEach { child ->
            try {
                childKeys.add(child.keys)
            }
            catch (skip: Skip) {}
        }
        return UnionCountableSet(childKeys)
    }

    // Returns the first child that contains the key
    @Throws(NotExists::class)
    override fun getStorageToReadOrThrowNotExists(key: Key): Storage<Key> {
        var result = null as Storage<Key>?
        children.forEach { child ->
            if (child.containsKey(key)) {
                result = child
                // Break stops the iteration at the first child holding the key, so earlier
                // children shadow later ones.
                throw Break
            }
        }
        return result ?: throw NotExists.NOT_EXISTS
    }

    override fun implementGet(
        key: Key,
        constructorArgClasses: List<Class<out Any>>,
        constructorArgs: List<Any?>
    ): Any? {
        val value = super.implementGet(key, constructorArgClasses, constructorArgs)
        if (value is Storage<*>) {
            return implementCreateChildMergeStorage(
                childStorages = ConvertSequence(children) { child ->
                    @Suppress("UNCHECKED_CAST")
                    child.getOrSkip(key) as Storage<Key>
                }
            )
        }
        else return value
    }

    /**
     * Subclasses can override this so that nested folders get their own merge type.
     */
    protected open fun implementCreateChildMergeStorage(
        childStorages: Sequence<Storage<Key>>
    ) : MergeStorage<Key> =
        MergeStorage(childStorages)

}
