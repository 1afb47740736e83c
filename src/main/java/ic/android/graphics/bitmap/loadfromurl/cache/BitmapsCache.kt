/*
 * Keeps downloaded bitmaps in a two-level cache keyed by URL plus resize mode: an in-memory map in
 * front of PNG files in a private storage folder. Lookups fill the memory level from disk, saves
 * write to both levels, and a periodic cleanup clears memory and deletes stale files.
 */
package ic.android.graphics.bitmap.loadfromurl.cache

import android.graphics.Bitmap

import ic.android.graphics.bitmap.pngToBitmapOrThrowUnableToParse
import ic.android.graphics.bitmap.toPng
import ic.android.storage.privatefiles.privateFilesStorage
import ic.graphics.image.ResizeMode
import ic.interfaces.iterable.ext.forEach
import ic.storage.fs.Directory
import ic.stream.sequence.ByteSequence
import ic.struct.map.ephemeral.EphemeralValuesMap
import ic.struct.value.ephemeral.Soft
import ic.throwables.UnableToParse
import ic.util.time.Time
import ic.util.time.duration.Duration

/**
 * Null until the first cleanup, so the first call measures from epoch zero and runs the cleanup.
 */
private var lastCleanTime: Time? = null

/**
 * Four days in milliseconds (345,600,000); cleanup deletes storage files older than this, whatever
 * expiry a caller passes.
 */
val globalBitmapsExpireDurationMs: Long = 1000L * 60 * 60 * 24 * 4

private val storageCache: Directory =

    privateFilesStorage
    .createFolderIfNotExists("ic.android.graphics.bitmap.loadedFromUrl")

private val ramCache =
    EphemeralValuesMap<String, Bitmap> { key ->

        Soft(key)

    }

fun cleanUpCacheIfNeeded() {

    val newCleanTime = Time(System.currentTimeMillis())

    val durationSinceLastCleanUp =
        Duration.ms(newCleanTime.epochMs - (lastCleanTime?.epochMs ?: 0L))

    // Cleans up at most once a day
    if (

        durationSinceLastCleanUp.ms <
        1000L * 60 * 60 * 24

    ) { return }

    lastCleanTime = newCleanTime

    ramCache.empty()

    storageCache.keys forEach { urlInCache ->

        val fileLastModifiedTime: Time? =
            storageCache.getLastModifiedTimeOrNull(urlInCache)

        // A file with no known modification time is dated at epoch zero here, so it is removed.
        val durationSinceFileWasLastModified =
            Duration.ms(newCleanTime.epochMs - (fileLastModifiedTime?.epochMs ?: 0L))

        if (

            durationSinceFileWasLastModified.ms >
            globalBitmapsExpireDurationMs

        ) {

            storageCache.remove(urlInCache)

        }

    }

}

private fun getCacheKey(
    url: String,
    resizeMode: ResizeMode
): String {

    // Each resize variant of a URL gets its own key, so the original and resized copies are stored
    // side by side.
    return url + "." + resizeMode

}

fun saveBitmapToCache(
    url: String,
    resizeMode: ResizeMode,
    bitmap: Bitmap
) {

    val cacheKey = getCacheKey(

        url = url,
        resizeMode = resizeMode

    )

    ramCache[cacheKey] = bitmap

    storageCache[cacheKey] =
        bitmap.toPng()

}

fun getBitmapFromCache(
    url: String,
    resizeMode: ResizeMode,
    expireDurationMs: Long
): Bitmap? {

    val cacheKey = getCacheKey(

        url = url,
        resizeMode = resizeMode

    )

    // A memory hit is returned without any expiry check; only disk entries are compared against
    // expireDurationMs.
    ramCache[cacheKey]?.let { bitmapFromCache ->

        return bitmapFromCache

    }

    val fileLastModifiedTime: Time? =
        storageCache.getLastModifiedTimeOrNull(cacheKey)

    val durationSinceFileWasLastModified =
        Duration.ms(Time(System.currentTimeMillis()).epochMs - (fileLastModifiedTime?.epochMs ?: 0L))

    // A missing file's age is counted from epoch zero. Example: with a limit of 3,600,000 and a
    // file two hours old, the age is 7,200,000, so null is returned.
    if (

        durationSinceFileWasLastModified.ms >
        expireDurationMs

    ) { return null }

    val png: ByteSequence? = storageCache[cacheKey]

    val bitmap: Bitmap? =
        if (png == null) {
            null
        } else {
            try {
                // An unreadable PNG counts as a miss, and the file stays in storage.
                pngToBitmapOrThrowUnableToParse(png.toByteArray())
            } catch (unableToParse: UnableToParse) {
                null
            }
        }

    return bitmap
        ?.also { asset ->

            ramCache[cacheKey] = asset

        }

}
