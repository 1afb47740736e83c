/*
 * inflateContent attaches the inflated layout to this group. inflateChild only takes layout params
 * from the group and returns the view unattached.
 */
package ic.android.ui.view.viewgroup

import android.view.LayoutInflater
import android.view.View

fun android.view.ViewGroup.inflateContent(layoutResId: Int) {
	LayoutInflater.from(context).inflate(layoutResId, this)!!
}

fun android.view.ViewGroup.inflateChild(layoutResId: Int): View {
	return LayoutInflater.from(context).inflate(layoutResId, this, false)!!
}
