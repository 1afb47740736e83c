/*
 * Ends an activity with a result Intent carrying the given extras plus its own class name under
 * activityClassName; the shorter overloads use RESULT_OK, one building the bundle from pairs.
 */
package ic.android.ui.activity.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ic.android.util.bundle.Bundle

fun Activity.finishWithResult(resultCode: Int, result: Bundle) {
	setResult(
		resultCode,
		Intent().apply {
			putExtra("activityClassName", this@finishWithResult.javaClass.name)
			putExtras(result)
		}
	)
	finish()
}

fun Activity.finishWithResult(result: Bundle) = finishWithResult(Activity.RESULT_OK, result)

fun Activity.finishWithResult(vararg result: Pair<String, Any>) =
	finishWithResult(Activity.RESULT_OK, Bundle(*result))
