/*
 * Shows a long, bottom-anchored, full-width toast whose view is a custom layout holding the given
 * styled message.
 */
package tma.udrive.newlogic.utils

import android.app.Activity
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import tma.udrive.R

internal fun showCustomToast(activity: Activity, view: View, msg: Spanned) {
    val layoutInflater = activity.layoutInflater
    // When view contains toast_layout, the inflated layout is attached to that group and the group
    // is returned; otherwise the new layout itself is returned.
    val layout: View = layoutInflater.inflate(
        R.layout.custom_toast,
        view.findViewById<ViewGroup>(R.id.toast_layout),
    )

    val text = layout.findViewById<TextView>(R.id.toast_text)
    text.text = msg

    val toast = Toast(activity)
    toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 0)
    toast.setDuration(Toast.LENGTH_LONG)
    toast.setView(layout)
    toast.show()
}
