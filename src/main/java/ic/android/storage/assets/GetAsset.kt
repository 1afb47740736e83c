/*
 * Reads an asset file into a byte sequence; an IOException while opening, such as for a missing
 * path, yields null instead.
 */
package ic.android.storage.assets

import ic.android.BaseApplication
import ic.stream.input.ByteInput
import ic.stream.sequence.ByteSequence

import java.io.IOException

fun getAssetOrNull(assetFilePath: String): ByteSequence? {
    val stream = try {
        BaseApplication.instance.assets.open(assetFilePath)
    } catch (_: IOException) {
        return null
    }
    return ByteInput.FromInputStream(stream).read()
}
