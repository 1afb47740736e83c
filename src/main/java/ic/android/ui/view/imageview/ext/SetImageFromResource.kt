/*
 * Thin alias that sets an ImageView's drawable from a resource id.
 */
package ic.android.ui.view.imageview.ext

import android.widget.ImageView

inline fun ImageView.setImageFromResource (resId: Int) = setImageResource(resId)
