/*
 * Paints one bar view from a decor mode: Solid sets its color and, from Lollipop on, its
 * elevation, while any other mode clears both background and elevation.
 */
package ic.android.ui.activity.decor

import android.os.Build
import android.view.View

fun applyDecorModeToBarView (barView: View, decorMode: ActivityDecorMode) {
   if (decorMode is ActivityDecorMode.Solid) {
      barView.setBackgroundColor(decorMode.colorArgb)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) barView.elevation = decorMode.elevationPx
   }

   else {
      barView.background = null
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) barView.elevation = 0f
   }
}
