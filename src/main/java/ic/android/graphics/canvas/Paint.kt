/*
 * Exposes one shared Paint as a plain static field for drawing code.
 */
package ic.android.graphics.canvas

import android.graphics.Paint

@JvmField val paint = Paint()
