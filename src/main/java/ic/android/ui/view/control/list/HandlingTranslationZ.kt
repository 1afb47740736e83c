/*
 * Declares a single setter for a Z translation given in pixels.
 */
package ic.android.ui.view.control.list

interface HandlingTranslationZ {
    fun setTranslationZPx(translationZ: Float)
}
