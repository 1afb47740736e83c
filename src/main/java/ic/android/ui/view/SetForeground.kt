/*
 * Sets a view's foreground on API 23 and above, and records per view which drawable resource it
 * last applied. Passing a drawable directly clears that record. The map holds views weakly, so it
 * does not keep them alive.
 */
package ic.android.ui.view

import android.graphics.drawable.Drawable
import android.os.Build

import ic.android.util.getResDrawable

import java.util.WeakHashMap

private val viewForegroundResIds: WeakHashMap<android.view.View, Int> = WeakHashMap()

fun android.view.View.setForegroundFromDrawable(foregroundDrawable: Drawable?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        foreground = foregroundDrawable
        viewForegroundResIds.remove(this)
    }
}

fun android.view.View.setForegroundFromResource(drawableResId: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val cachedResId = viewForegroundResIds.get(this)
        // Loads a drawable only when the id is new for this view or differs from the last one
        // applied.
        if (cachedResId == null || cachedResId != drawableResId) {
            val context = context
            foreground = context.getResDrawable(drawableResId)
            viewForegroundResIds.put(this, drawableResId)
        }
    }
}
