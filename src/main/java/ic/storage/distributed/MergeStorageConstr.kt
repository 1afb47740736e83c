/*
 * Builds a merge storage from either a supplier of children, called on every access to children,
 * or a fixed sequence wrapped in such a supplier.
 */
package ic.storage.distributed

import ic.storage.Storage
import ic.struct.sequence.Sequence

fun <Key: Any> MergeStorage(
            getChildren: () -> Sequence<Storage<Key>>

    ) : MergeStorage<Key> =

        object : MergeStorage<Key>() {

            override val children get() = getChildren()
        }

fun <Key: Any> MergeStorage(
            children: Sequence<Storage<Key>>

    ) : MergeStorage<Key> =

        MergeStorage { children }
