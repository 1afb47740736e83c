/*
 * Callback-based strategy for requesting permissions; None grants at once by calling onGranted
 * synchronously and never calls onDenied.
 */
package ic.android.util

import android.content.Context

abstract class PermissionAsker {

	abstract fun askPermissions (
		context: Context,
		onGranted: () -> Unit,
		onDenied: () -> Unit
	)

	object None: PermissionAsker() {

		override fun askPermissions (
			context: Context,
			onGranted: () -> Unit,
			onDenied: () -> Unit
		) {
			onGranted()
		}
	}
}
