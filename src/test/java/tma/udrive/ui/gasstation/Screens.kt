/*
 * View helpers for the station tests that look only at shown views under the window's decor view,
 * so hidden layouts that reuse an id are ignored. view insists on exactly one match, and text,
 * bitmap and tap build on it and fail loudly otherwise. tap and pullToRefresh idle the looper
 * after acting, so replies and started activities are handled before the caller asserts.
 * openStation starts the page the way the dashboard does and returns the launched activity.
 */
package tma.udrive.ui.gasstation

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.Shadows.shadowOf
import tma.udrive.Host
import tma.udrive.io.partners.legacy.LegacyPartnerRepository

/** The shown views of [activity] (popups included) with this id, in the order of the view tree. */
internal fun Activity.views(id: Int): List<View> {
    // Stops at a view that is not shown, since isShown is then false for all its descendants too.
    // A match is listed before its children, so the order is pre-order.
    fun walk(view: View): List<View> = if (!view.isShown) emptyList() else
        (if (view.id == id) listOf(view) else emptyList()) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
    return walk(window.decorView)
}

/**
 * singleOrNull gives null for zero or several matches, and the error names the count, for example
 * "2 shown views with id …" when a layout is included twice.
 */
internal fun Activity.view(id: Int): View = views(id).singleOrNull() ?: error("${views(id).size} shown views with id $id")

internal fun Activity.text(id: Int) = (view(id) as TextView).text.toString()

/**
 * Null when the drawable is missing or is not a BitmapDrawable, so assertNotNull on the result
 * checks that an actual bitmap was set.
 */
internal fun Activity.bitmap(id: Int) = ((view(id) as ImageView).drawable as? BitmapDrawable)?.bitmap

internal fun Activity.tap(id: Int) { view(id).performClick(); Host.idleUntilStarted() }

/** What Main does on a tap on a station of its carousel (it has merged the goods into the legacy stations). */
internal fun openStation(main: Activity, code: String): Activity {
    GasStationActivity.start(main, LegacyPartnerRepository.INSTANCE.gasStationsByServiceName.getValue(code))
    // nextStartedActivity removes the intent from Robolectric's queue, so each call consumes
    // exactly the start it caused.
    return Host.start(shadowOf(Host.application).nextStartedActivity)
}

/** The user's pull on the page: SwipeRefreshLayout tells its listener, as a drag past its threshold does. */
internal fun Activity.pullToRefresh() {
    // The private mListener field is read by reflection and its onRefresh is called directly, with
    // no touch gesture simulated.
    val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (field.get(window.decorView.findViewById(tma.udrive.R.id.swipe_refresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    // Idles so that the reload's requests finish before the caller reads the page.
    Host.idleUntilStarted()
}
