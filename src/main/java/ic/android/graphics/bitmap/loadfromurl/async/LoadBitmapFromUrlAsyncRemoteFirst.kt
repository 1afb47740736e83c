/*
 * Loads a bitmap from the network and, when that succeeds, reads it back from the cache for
 * onSuccess; every other callback and the returned Cancelable come from
 * loadBitmapFromUrlRemoteOnly.
 */
package ic.android.graphics.bitmap.loadfromurl.async

import android.graphics.Bitmap
import ic.android.graphics.bitmap.loadfromurl.blocking.loadBitmapFromUrlCacheOnly
import ic.graphics.image.ResizeMode
import ic.interfaces.cancelable.Cancelable
import ic.network.http.response.HttpResponse
import ic.throwables.Timeout

fun loadBitmapFromUrlRemoteFirst(
	url: String,
	expireDurationMs: Long,
	toValidateSslCertificate: Boolean = true,
	resizeMode: ResizeMode,
	onFinish: () -> Unit = { },
	onTimeout: () -> Unit = { },
	onNetworkFailure: () -> Unit,
	onHttpError: (HttpResponse) -> Unit,
	onUnableToParse: () -> Unit,
	onSuccess: (Bitmap) -> Unit
): Cancelable {
	// A cache-read timeout calls onTimeout and yields null, so the success path then stops without
	// calling onSuccess.
	fun loadFromCache(): Bitmap? {
		return try {
			loadBitmapFromUrlCacheOnly(
				url,
				expireDurationMs,
				resizeMode
			)
		} catch (timeoutException: Timeout) {
			onTimeout()
			null
		}
	}
	// Only the cache read uses expireDurationMs; resizeMode goes to both loads.
	return loadBitmapFromUrlRemoteOnly(
		url,
		true,
		toValidateSslCertificate,
		resizeMode,
		onFinish,
		onTimeout,
		onNetworkFailure,
		onHttpError,
		onUnableToParse
	) {
		// The remote load has filled the cache, so the result is read back from there
		val bitmap = loadFromCache() ?: return@loadBitmapFromUrlRemoteOnly
		// Reached only when the cache read returned a bitmap.
		onSuccess(bitmap)
	}
}
