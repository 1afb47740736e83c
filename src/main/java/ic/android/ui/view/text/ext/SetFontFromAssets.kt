/*
 * Sets a TextView's typeface from getFontFromAssets, looked up by font name.
 */
package ic.android.ui.view.text.ext

import android.widget.TextView
import ic.android.util.res.font.getFontFromAssets

fun TextView.setFontFromAssets(fontName: String) {
    typeface = getFontFromAssets(fontName)
}
