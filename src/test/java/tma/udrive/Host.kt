/*
 * Lets tests drive the app the way a device would. HostRunner turns on content-provider
 * installation before each test. Host starts activities by resolving intents through the package
 * manager and follows each start the app requests until none follows. The main looper advances in
 * 20 ms steps alongside wall time, so background threads and delayed posts interleave as on a
 * device. Helpers read the visible texts or render the screen to a file.
 */
package tma.udrive

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.lang.reflect.Method
import java.time.Duration

/** Robolectric as the app's host: like the system, it creates the manifest's content providers
 *  (Firebase's init provider among them) before the Application's onCreate. */
class HostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // The method is looked up by name on the environment's runtime class. It runs before
        // super.beforeTest, which prepares the application.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * The host's part of a start, which the system plays on a device: it starts the manifest's launcher
 * activity (ACTION_MAIN, CATEGORY_LAUNCHER), then each activity that the app asks for, in turn.
 */
object Host {

    val application get() = RuntimeEnvironment.getApplication()

    fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.packageName)

    /** Starts [intent]'s activity and each one that it asks for; returns the one it lands on. */
    fun start(intent: Intent = launcherIntent()): Activity {
        // Frames wait for the clock instead of moving it, so the clock follows only the time that passes
        ShadowChoreographer.setPaused(true)
        var next: Intent? = intent
        var activity: Activity? = null
        while (next != null) {
            // The intent is matched against the manifest, and one that matches nothing fails at
            // once with the intent in the message.
            val info = application.packageManager.resolveActivity(next, 0) ?: error("no activity for $next")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.activityInfo.name) as Class<Activity>
            // setup() runs create, start, postCreate, resume and visible, so the activity is fully
            // shown before the looper runs.
            activity = Robolectric.buildActivity(type, next).setup().get()
            next = idleUntilStarted()
        }
        // This is non-null because the loop body runs at least once, for the first intent.
        return activity!!
    }

    /** Runs the main looper while the app's background work goes on; returns an activity start it asked for. */
    fun idleUntilStarted(timeout: Duration = Duration.ofSeconds(3)): Intent? {
        val end = System.nanoTime() + timeout.toNanos()
        while (System.nanoTime() < end) {
            pass()
            // nextStartedActivity removes the intent it returns, so each start is seen only once.
            shadowOf(application).nextStartedActivity?.let { return it }
        }
        return null
    }

    /** Runs what falls due on the main looper in the next 20 ms, then lets them pass: the looper's clock
     *  follows the time that passes, so delayed posts run as on a device. */
    fun pass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // The sleep gives background threads real time that matches the 20 ms the looper's clock
        // just advanced.
        Thread.sleep(20)
    }

    /** The texts that the screen shows, in the order of its views. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // isShown is false when this view or any ancestor is not visible, so a hidden branch
            // is skipped whole.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    /** Draws the screen into a PNG file (Robolectric's native graphics). */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        // Each side is at least 1 because createBitmap rejects a zero size, as a view has before
        // layout.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
