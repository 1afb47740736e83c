/*
 * Guesses whether navigation keys are hardware: every Xiaomi device counts as yes, Samsung only
 * before Android P, and any other device by its permanent menu key.
 */
package ic.android.ui.activity

import android.app.Activity
import android.os.Build
import android.view.ViewConfiguration

import ic.android.util.isSamsung
import ic.android.util.isXiaomi

@Deprecated("Don't use")
val Activity.hasHardwareNavigationBar: Boolean get() {
	
	if (isXiaomi
		&& Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
	if (isSamsung) return Build.VERSION.SDK_INT < Build.VERSION_CODES.P
	if (isXiaomi) return true
	
	return ViewConfiguration.get(this).hasPermanentMenuKey()
	
}
