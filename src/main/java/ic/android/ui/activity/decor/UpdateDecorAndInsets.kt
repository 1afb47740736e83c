/*
 * Pushes the current decor modes to the window: it builds the system UI visibility flags, paints
 * both bar views, then resizes them through updateInsets.
 */
package ic.android.ui.activity.decor

import android.os.Build
import android.view.View

internal fun DecoratedActivity.updateDecorAndInsets () {
   val systemUiVisibility =
      (if (statusBarDecorModeField.isLight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0) or
      (if (navigationBarDecorModeField.isLight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0) or
      // These layout flags let content draw under both system bars, so the bar views and padding
      // stand in for them.
      View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

   window.decorView.systemUiVisibility = systemUiVisibility

   fun View.load (decorMode: ActivityDecorMode) = applyDecorModeToBarView(this, decorMode)
   statusBarView.load(statusBarDecorModeField)
   navigationBarView.load(navigationBarDecorModeField)

   updateInsets()
}
