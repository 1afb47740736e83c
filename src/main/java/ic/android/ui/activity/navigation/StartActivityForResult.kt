/*
 * Overloads that launch an activity for a result, each turning its arguments into a Class and a
 * Bundle before the last overload builds the Intent. Overloads taking no request code pass 0.
 */
package ic.android.ui.activity.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ic.android.ui.activity.BaseActivity
import ic.android.util.bundle.Bundle
import kotlin.reflect.KClass

/**
 * The reified type parameter lets callers name the target class as a type argument instead of
 * passing it.
 */
inline fun<reified ActivityType: Activity> Activity.startActivityForResult(
	vararg extras: Pair<String, Any>
) = startActivityForResult(
	ActivityType::class.java, 0, Bundle(*extras)
)

fun Activity.startActivityForResult(activityClass: KClass<out Activity>,
									vararg extras: Pair<String, Any>) =
	startActivityForResult(activityClass.java, 0, Bundle(*extras))

fun Activity.startActivityForResult(activityClass: KClass<out Activity>,
									requestCode: Int, vararg extras: Pair<String, Any>) =
	startActivityForResult(activityClass.java, requestCode, Bundle(*extras))

fun Activity.startActivityForResult(
	activityClass: KClass<out Activity>, requestCode: Int, extras: Bundle = Bundle()
) = startActivityForResult(activityClass.java, requestCode, extras)

fun Activity.startActivityForResult(
	activityClass: Class<out Activity>,
	requestCode: Int,
	extras: Bundle = Bundle()
) {
	(this as? BaseActivity)?.isOriginalActivity = true
	// A BaseActivity caller has isOriginalActivity set to true first; the Intent then targets
	// activityClass and carries every extra from the bundle.
	startActivityForResult(
		Intent(this, activityClass).apply {
			putExtras(extras)
		},
		requestCode
	)
}
