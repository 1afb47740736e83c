/*
 * Sentinel pixel dimensions: the two Int extremes mark match-parent and wrap-content, not real
 * sizes.
 */
package ic.gui.impl.view

const val DIMENSION_PX_MATCH_PARENT = Int.MAX_VALUE

const val DIMENSION_PX_WRAP_CONTENT = Int.MIN_VALUE
