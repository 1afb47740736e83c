package ic.storage

import ic.annotations.ToOverride
import ic.interfaces.getter.getter3.untyped.UntypedGetter3
import ic.struct.list.List
import ic.struct.map.countable.untyped.UntypedCountableMap
import ic.throwables.NotExists

/**
 * Provides method to fetch values like map by key.
 */
interface Storage <Key : Any> : UntypedCountableMap<Key>,
UntypedGetter3<Key, List<Class<*>?>, List<Any?>> {

    override fun <Value : Any> get (key: Key): Value?
    override fun <Value : Any> get (
        key: Key,
        constructorArgClasses: List<Class<*>?>,
        constructorArgs: List<Any?>
    ): Value?

    val Key.asInt64OrNull get() = get<Long>(this)
    /**
     * Throws NullPointerException when the key has no value.
     */
    val Key.asInt64 get() = asInt64OrNull!!

    /**
     * A key counts as a folder when its value is itself a Storage. A missing key throws the
     * checked NotExists.
     */
    @ToOverride @Throws(NotExists::class)
    fun Key.isFolderOrThrowNotExists () = getOrThrowNotExists() is Storage<*>

    /**
     * Wraps the checked NotExists in a runtime exception.
     */
    val Key.isFolder get () = try {
        isFolderOrThrowNotExists()
    } catch (notExists: NotExists) {
        throw NotExists.Runtime(notExists)
    }
    /**
     * Returns false for a missing key instead of throwing.
     */
    fun Key.isFolderOrFalse () = try {
        isFolderOrThrowNotExists()
    } catch (notExists: NotExists) {
        false
    }

}
