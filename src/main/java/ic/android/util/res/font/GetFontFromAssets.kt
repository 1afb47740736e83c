/*
 * Loads typefaces from the assets "fonts" folder and caches them by name, so each font file is
 * read once per process.
 */
package ic.android.util.res.font

import android.graphics.Typeface
import ic.android.BaseApplication

private val fonts = HashMap<String, Typeface>()

/**
 * Load font from assets and cache it.
 * Example:
 * ```
 * getFontFromAssets("SomeFontFamily/regular.ttf")
 * ```
 */
fun getFontFromAssets(name: String): Typeface =
    fonts[name] ?: run {
        // Caches only a successful load; for example "A/regular.ttf" is read from
        // "fonts/A/regular.ttf".
        Typeface.createFromAsset(BaseApplication.instance.assets, "fonts/$name").also {
            fonts[name] = it
        }
    }
