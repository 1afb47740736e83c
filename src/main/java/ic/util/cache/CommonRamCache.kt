/*
 * One shared RamCache; every caller gets it cast unchecked to its types.
 */
package ic.util.cache

private val commonRamCacheField = RamCache<Any?, Any>()



@Suppress("UNCHECKED_CAST")
fun <Key, Value> getCommonRamCache() = commonRamCacheField as Cache<Key, Value>
