/*
 * Adapts one three-argument lookup hook to the Storage interface. Both get with constructor
 * arguments and the single-key implementGet end in the subclass's implementGet. The single-key
 * path passes EmptyList for both argument lists.
 */
package ic.storage

import ic.interfaces.getter.getter3.untyped.BaseUntypedGetter3
import ic.struct.list.List
import ic.struct.list.empty.EmptyList
import ic.struct.map.countable.untyped.BaseUntypedCountableMap

abstract class BaseStorage <Key : Any> : BaseUntypedCountableMap<Key>(), Storage<Key> {

    /**
     * Anonymous adapter whose only override calls back into the enclosing class through
     * this@BaseStorage.
     */
    private val baseUntypedGetter3 = object : BaseUntypedGetter3<Key, List<Class<out Any>>, List<Any?>>() {
        override fun implementGet (
            key: Key,
            constructorArgClasses: List<Class<out Any>>,
            constructorArgs: List<Any?>
        ): Any? {
            return this@BaseStorage.implementGet(key, constructorArgClasses, constructorArgs)
        }
    }

    /**
     * The class list and the argument list describe the same constructor parameters in matching
     * order; both are empty for a plain key lookup.
     */
    protected abstract fun implementGet (
        key: Key,
        constructorArgClasses: List<Class<out Any>>,
        constructorArgs: List<Any?>
    ): Any?

    @Suppress("UNCHECKED_CAST")
    override fun implementGet (key: Key) = implementGet(
        key,
        constructorArgClasses = EmptyList as List<Class<out Any>>,
        constructorArgs = EmptyList as List<Any?>
    )

    override fun <Value : Any> get (
        key: Key,
        constructorArgClasses: List<Class<out Any>>,
        constructorArgs: List<Any?>
    ): Value? {
        return baseUntypedGetter3.get(key, constructorArgClasses, constructorArgs)
    }

}
