/*
 * Sealed set of load strategies, each with an expiry in milliseconds that defaults to
 * Long.MAX_VALUE.
 */
package ic.util.load

sealed class LoadMode {

	class CacheFirst (val expireDurationMs: Long = Long.MAX_VALUE): LoadMode()
	
	class RemoteFirst (val expireDurationMs: Long = Long.MAX_VALUE): LoadMode()
	
	
	companion object {
		val DEFAULT = CacheFirst()
	}
	
}
