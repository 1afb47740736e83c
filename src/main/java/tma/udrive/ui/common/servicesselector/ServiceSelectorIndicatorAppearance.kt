/*
 * Closed set of two selection-marker styles; the private constructor allows only the
 * YellowCheckmark and RedCross objects to exist.
 */
package tma.udrive.ui.common.servicesselector

sealed class ServiceSelectorIndicatorAppearance private constructor() {
    object YellowCheckmark : ServiceSelectorIndicatorAppearance()
    object RedCross : ServiceSelectorIndicatorAppearance()
}
