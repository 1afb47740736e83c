/*
 * Decodes asset bytes to text, UTF-8 by default, returning null for an asset that cannot be
 * opened.
 */
package ic.android.storage.assets

import ic.util.text.charset.Charset

fun getAssetStringOrNull(assetFilePath: String, charset: Charset = Charset.UTF_8): String? {

    val bytes = getAssetOrNull(assetFilePath)

    return bytes?.let { charset.bytesToString(it) }

}

/**
 * Throws NullPointerException where the OrNull form returns null.
 */
fun getAssetString(assetFilePath: String, charset: Charset = Charset.UTF_8): String =
    getAssetStringOrNull(assetFilePath, charset)!!
