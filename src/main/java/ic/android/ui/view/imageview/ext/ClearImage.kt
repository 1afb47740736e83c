/*
 * Blanks an ImageView by setting the transparent color resource as its image.
 */
package ic.android.ui.view.imageview.ext

import android.widget.ImageView

import ic.android.R

inline fun ImageView.clearImage () = setImageResource(R.color.transparent)
