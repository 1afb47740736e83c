/*
 * Application base that, in onCreate, records the first launch time in preferences, then installs
 * process-wide services: the logger, optional persistent cookies, the default location, the
 * string, image and web providers, the animation runner and the localized context. It then runs
 * the subclass hooks. Because onCreate is final, subclasses customize only through the open
 * members. On a first launch the hooks run in the order beforeFirstLaunch, onLaunch,
 * afterFirstLaunch; otherwise only onLaunch runs.
 */
package ic.android

import androidx.multidex.MultiDexApplication

import ic.android.graphics.image.initAndroidImageFromUrlLoader
import ic.android.network.http.cookies.PersistentCookieStore
import ic.android.storage.prefs.getPrefInt64Or
import ic.android.storage.prefs.setPrefInt64
import ic.android.ui.activity.BaseActivity
import ic.android.ui.anim.AndroidAnimationRunner
import ic.android.util.geo.defaultLocation
import ic.android.util.locale.createLocalizedContext
import ic.android.util.locale.globalLocalizedContext
import ic.android.util.log.AndroidLogger
import ic.android.util.res.string.initAndroidStringResourceProvider
import ic.android.util.web.setAndroidWebBrowserAsDefault
import ic.anim.runner.AnimationRunner
import ic.network.http.cookies.enableCookies
import ic.util.geo.Location
import ic.util.log.globalLogger
import ic.util.time.Time

/**
 *
 * Subclass of [MultiDexApplication].
 *
 * The first launch time is stored in [SharedPreferences] on the first launch.
 *
 * @see [SharedPreferences]
 * @see [MultiDexApplication]
 *
 */



abstract class BaseApplication : MultiDexApplication() {


	companion object {


		/**
		 * Set in onCreate; because it is lateinit, reading it earlier throws.
		 */
		@get:JvmName("instance") lateinit var instance : BaseApplication private set


		@JvmStatic
		fun getInstance() : BaseApplication = instance


		@JvmStatic
		fun isInForeground() : Boolean = BaseActivity.foregroundActivity != null


	}




	/**
	 * A stored 0, or no stored value, reads as Time(0), which onCreate treats as never launched.
	 */
	var firstLaunchTime : Time
		get() = Time(
			getPrefInt64Or("BaseApplication", "firstLaunchTimeMillis", 0)
		)
		private set(value) {
			setPrefInt64("BaseApplication", "firstLaunchTimeMillis", value.epochMs)
		}




	protected open val toEnableCookies : Boolean get() = false




	protected open fun initDefaultLocation() : Location = Location(0.0, 0.0)




	final override fun onCreate() {

		super.onCreate()

		instance = this

		// Computed before the time is written, so the hooks below still see this launch as the
		// first.
		val isFirstLaunch = firstLaunchTime.epochMs == 0L

		if (isFirstLaunch) {
			firstLaunchTime = Time(System.currentTimeMillis())
		}

		globalLogger = AndroidLogger


		if (toEnableCookies) {
			enableCookies(PersistentCookieStore(this))
		}


		defaultLocation = initDefaultLocation()


		initAndroidStringResourceProvider()
		initAndroidImageFromUrlLoader()
		setAndroidWebBrowserAsDefault()

		AnimationRunner.default = AndroidAnimationRunner


		globalLocalizedContext = createLocalizedContext(this)


		// Hooks run only after every global above has been set.
		if (isFirstLaunch) beforeFirstLaunch()

		onLaunch()

		if (isFirstLaunch) afterFirstLaunch()

	}




	protected open fun beforeFirstLaunch() { /* Empty */ }




	protected open fun afterFirstLaunch() { /* Empty */ }




	protected open fun onLaunch() { /* Empty */ }




}
