package tma.udrive.cache

import android.util.LruCache
import ic.util.cache.Cache

/**
 * Each call builds a separate cache holding at most maxSize entries, with least recently used
 * entries evicted first.
 */
fun <Key : Any, Value : Any> androidCache(maxSize: Int = 64) = object : Cache<Key, Value> {

	private val map = LruCache<Key, Value>(maxSize)

	override fun get(key: Key): Value? {
		return map[key]
	}

	override fun set(key: Key, value: Value) {
		map.put(key, value)
	}

	override fun empty() {
		map.evictAll()
	}

}
