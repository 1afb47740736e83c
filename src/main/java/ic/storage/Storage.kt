/*
 * Describes a countable map whose values can also be fetched with constructor argument classes and
 * values. It adds helpers that test whether an entry is itself a nested Storage.
 */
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
UntypedGetter3<Key, List<Class<out Any>>, List<Any?>> {

    override fun <Value : Any> get (key: Key): Value?
    override fun <Value : Any> get (
        key: Key,
        constructorArgClasses: List<Class<out Any>>,
        constructorArgs: List<Any?>
    ): Value?

    infix fun getAsInt64OrNull (key: Key) = get<Long>(key)
    /**
     * Throws NullPointerException when the key has no value, because !! is applied to the nullable
     * result.
     */
    infix fun getAsInt64 (key: Key) = getAsInt64OrNull(key)!!

    /**
     * An entry counts as a folder when its value is a Storage; a missing key throws the checked
     * NotExists.
     */
    @ToOverride @Throws(NotExists::class)
    infix fun isFolderOrThrowNotExists (key: Key) = getOrThrowNotExists(key) is Storage<*>

    /**
     * A missing key is rethrown as NotExists.Runtime wrapping the original.
     */
    val Key.isFolder get () = try {
        isFolderOrThrowNotExists(this)
    } catch (notExists: NotExists) {
        throw NotExists.Runtime(notExists)
    }
    /**
     * A missing key yields false instead of throwing.
     */
    fun Key.isFolderOrFalse () = try {
        isFolderOrThrowNotExists(this)
    } catch (notExists: NotExists) {
        false
    }

}
