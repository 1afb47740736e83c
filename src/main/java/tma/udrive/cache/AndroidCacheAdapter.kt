package tma.udrive.cache

import android.util.LruCache
import ic.util.cache.Cache

/**
 * Each call builds a separate cache holding at most maxSize entries, with least recently used
 * entries evicted first.
 */
fun <Key : Any, Value : Any> androidCache(maxSize: Int = 64) = object : Cache<Key, Value> {

	private var map = LruCache<Key, Value>(maxSize)

	override fun get(key: Key): Value? {
		return map[key]
	}

	override fun set(key: Key, value: Value) {
		map.put(key, value)
	}

	// A key may hash otherwise once stored (an input keyed by the current access token), which
	// LruCache.evictAll can't remove, so a new map takes the old one's place.
	override fun empty() {
		map = LruCache(maxSize)
	}

}
