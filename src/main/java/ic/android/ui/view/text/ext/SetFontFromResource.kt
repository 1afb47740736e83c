/*
 * Loads a font resource through the application's resources on API 26 and later; older versions
 * get a null typeface.
 */
package ic.android.ui.view.text.ext

import android.os.Build
import android.widget.TextView
import ic.android.BaseApplication

fun TextView.setFontFromResource(fontResId: Int) {
    typeface =
        if (Build.VERSION.SDK_INT >= 26)
            BaseApplication.getInstance().resources.getFont(fontResId)
        else null
}
