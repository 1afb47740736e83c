/*
 * Bar styles for the status and navigation bars. The private constructor limits subtypes to
 * Hidden, Transparent and Solid, whose isLight later selects the light-bar system flags.
 */
package ic.android.ui.activity.decor

import ic.android.util.isColorLight

abstract class ActivityDecorMode private constructor (
   val isLight : Boolean
) {

   object Hidden :
      ActivityDecorMode(isLight = false)

   class Transparent (isLight: Boolean) :
      ActivityDecorMode(isLight = isLight)

   class Solid (
      val colorArgb: Int,
      isLight: Boolean = isColorLight(colorArgb),
      val elevationPx: Float = 0f
   ) : ActivityDecorMode(isLight = isLight)

}
