/*
 * Applies a color filter as the tint, or removes any filter when given null.
 */
package ic.android.ui.view.imageview.ext

import android.widget.ImageView

fun ImageView.setTintColor (tintColor: Int?) {
    when (val nonNullTintColor = tintColor) {
        null -> clearColorFilter()
        else -> setColorFilter(nonNullTintColor)
    }
}
