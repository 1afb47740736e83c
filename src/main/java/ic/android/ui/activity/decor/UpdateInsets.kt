/*
 * Pads the content and sizes both bar views to the recorded insets, using zero for any bar that
 * isn't Solid so content runs beneath it.
 */
package ic.android.ui.activity.decor

internal fun DecoratedActivity.updateInsets () {
   val topInsetToUse =
      if (statusBarDecorModeField is ActivityDecorMode.Solid) topInsetPx
      else 0

   val bottomInsetToUse =
      if (navigationBarDecorModeField is ActivityDecorMode.Solid) bottomInsetPx
      else 0

   containerView.setPadding(
      0,
      topInsetToUse,
      0,
      bottomInsetToUse
   )

   statusBarView.layoutParams = statusBarView.layoutParams.apply {
      this.height = topInsetToUse
   }

   navigationBarView.layoutParams = navigationBarView.layoutParams.apply {
      this.height = bottomInsetToUse
   }
}
