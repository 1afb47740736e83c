/*
 * Extension functions on Context that launch an Activity by its class. Every overload ends in the
 * first one, which builds an explicit Intent, adds flags for the chosen StartActivityMode,
 * attaches the extras and starts it. The KClass and reified variants convert to a Java class. The
 * pair variants first pack their pairs into a Bundle. When no mode is given, AddToCurrentTask is
 * used.
 */
package ic.android.ui.activity.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ic.android.util.bundle.Bundle
import kotlin.reflect.KClass

fun Context.startActivity(

    activityClass: Class<out Activity>,

    mode: StartActivityMode,

    extras: Bundle = Bundle()

) = Intent(this, activityClass).run {

    when (mode) {
        StartActivityMode.AddToCurrentTask -> {}
        // NEW_TASK together with MULTIPLE_TASK makes Android open a separate task even when a task
        // for this activity already exists.
        StartActivityMode.StartInNewTask ->
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
    }

    putExtras(extras)

    // Inside run, this is the Intent, so the call goes to the outer Context's
    // startActivity(Intent).
    startActivity(this)

}


fun Context.startActivity(activityClass: Class<out Activity>, extras: Bundle) =
    startActivity(activityClass, StartActivityMode.AddToCurrentTask, extras)

fun Context.startActivity(activityClass: Class<out Activity>) =
    startActivity(activityClass, StartActivityMode.AddToCurrentTask, Bundle())




fun Context.startActivity(

    activityClass: KClass<out Activity>,

    mode: StartActivityMode = StartActivityMode.AddToCurrentTask,

    extras: Bundle = Bundle()

) = startActivity(activityClass.java, mode, extras)

/**
 * Pairs such as "id" to 5 are packed into a Bundle before delegating.
 */
fun Context.startActivity(activityClass: KClass<out Activity>, mode: StartActivityMode = StartActivityMode.AddToCurrentTask, vararg extras: Pair<String, Any?>) =
    startActivity(activityClass.java, mode, Bundle(*extras))

fun Context.startActivity(activityClass: KClass<out Activity>, vararg extras: Pair<String, Any?>) =
    startActivity(activityClass, StartActivityMode.AddToCurrentTask, *extras)


fun Context.startActivity(activityClass: KClass<out Activity>, extras: Bundle = Bundle()) =
    startActivity(activityClass, StartActivityMode.AddToCurrentTask, extras)

fun Context.startActivity(activityClass: KClass<out Activity>) =
    startActivity(activityClass, StartActivityMode.AddToCurrentTask, Bundle())




inline fun <reified ActivityType : Activity> Context.startActivity() =
    startActivity(ActivityType::class, StartActivityMode.AddToCurrentTask, Bundle())
