/*
 * Inflates a layout resource through this context's LayoutInflater.
 */
package ic.android.context.ext

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun Context.inflateView(@LayoutRes layoutResId: Int, parentView: ViewGroup?) : View {
	val inflater = LayoutInflater.from(this)
	// attachToRoot is false, so parentView only supplies layout params and the caller adds the
	// view.
	val root = inflater.inflate(layoutResId, parentView, false)
	return root
}
