/*
 * Parses HTML into a Spanned, using legacy mode on API 24 and above and the older single-argument
 * call below that.
 */
package tma.udrive.ui.util

import android.os.Build
import android.text.Html
import android.text.Spanned

@Suppress("DEPRECATION")
fun setHtml(html: String): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    else Html.fromHtml(html)
