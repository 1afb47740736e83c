/*
 * Base Activity that adds locale wrapping, optional theme and keep-screen-on setup, soft keyboard
 * tracking, permission requests, stacked back-button handlers and class-tagged activity results to
 * the platform lifecycle. onCreate applies the settings and reports to onActivityCreate. onStart
 * installs a layout listener that infers keyboard visibility, while onPause and onResume save and
 * replay that state and maintain the static foregroundActivity. requirePermission stores a
 * callback pair that onRequestPermissionsResult consumes and clears. Subclasses customize behavior
 * through open hooks such as onFirstMeasure, onKeyboardShown, onBackButton and the typed
 * onActivityResult.
 */
package ic.android.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import ic.android.ui.activity.ext.REQUEST_PERMISSIONS_CODE
import ic.android.ui.activity.ext.isPermissionGranted
import ic.android.ui.activity.ext.requestPermission
import ic.android.ui.activity.ext.showKeyboard
import ic.android.ui.activity.lifecycle.onActivityCreate
import ic.android.ui.activity.lifecycle.onActivityDestroy
import ic.android.util.locale.createLocalizedContext
import ic.base.reflect.extends
import ic.base.reflect.getClassByNameOrNull
import ic.interfaces.cancelable.Cancelable
import ic.struct.collection.Collection
import ic.util.log.LogLevel
import ic.util.log.globalLogger

abstract class BaseActivity: Activity() {


	/**
	 * foregroundActivity is shared by all instances: set in onResume and cleared in onPause, so it
	 * is null between a pause and the next resume.
	 */
	companion object {

		/**
		 * Current Activity resumed at foreground.
		 */
		var foregroundActivity: BaseActivity? = null
			private set

	}





	/**
	 * Passed to the typed onActivityResult hook and reset to false after the first delivery.
	 */
	internal var isOriginalActivity = false


	/**
	 * Last theme applied, so setTheme is skipped when the subclass returns the same id again.
	 */
	private var _themeResourceId: Int? = null





	/**
	 * True from onResume until the layout listener sees the state saved at pause; while true, show
	 * and hide callbacks are suppressed.
	 */
	private var isSoftKeyboardResuming = false

	var isSoftKeyboardShown = false
		private set

	private var isSoftKeyboardShownWhenPaused = false


	/**
	 * Only one request is pending at a time; a new requirePermission call replaces both listeners.
	 */
	private var onPermissionGrantedListener: (() -> Unit)? = null
	private var onPermissionDeniedListener: (() -> Unit)? = null







	override fun attachBaseContext(newBase: Context) {
		// Wrapping the base context makes resources resolve with the localized configuration.
		super.attachBaseContext(createLocalizedContext(newBase))
	}


	override fun onCreate(stateBundle: Bundle?) {
		super.onCreate(stateBundle)
		if (toKeepScreenOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		initTargetThemeResourceId()?.also { themeResourceId ->
			if (themeResourceId != _themeResourceId) {
				_themeResourceId = themeResourceId
				setTheme(themeResourceId)
			}
		}
		// Runs after the theme is set, so lifecycle observers see a configured activity.
		onActivityCreate(this, stateBundle)
	}


	override fun onStart() {
		super.onStart()
		initSoftKeyboardDetection()
	}


	override fun onResume() {
		super.onResume()
		foregroundActivity = this
		onResumeKeyboard()
	}


	/**
	 * One-shot listener: onFirstMeasure runs on the first global layout after setContentView, then
	 * the listener removes itself so later layouts don't repeat it.
	 */
	private fun initMeasurement () {
		findViewById<View>(android.R.id.content)!!.viewTreeObserver.addOnGlobalLayoutListener(
			object:	ViewTreeObserver.OnGlobalLayoutListener {
				override fun onGlobalLayout () {
					onFirstMeasure()
					findViewById<View>(android.R.id.content)!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
				}
			}
		)
	}


	override fun onPause() {
		super.onPause()
		onPauseKeyboard()
		foregroundActivity = null
	}


	fun requirePermission (
		permissions: Collection<String>,
		onDenied: () -> Unit,
		onGranted: () -> Unit
	) {
		// Below API 23 permissions are granted at install time, so onGranted runs immediately.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return onGranted()
		val list = permissions.toJavaList()
		val permissionsArray = list.toTypedArray()
		if (isPermissionGranted(*permissionsArray)) {
			onGranted()
		} else {
			val logger = globalLogger
			if (logger.isLogLevelEnabled(LogLevel.Debug)) {
				logger.implementLog(LogLevel.Debug, "BaseActivity", "requestPermission")
			}
			onPermissionGrantedListener = onGranted
			onPermissionDeniedListener = onDenied
			// The outcome arrives in onRequestPermissionsResult under REQUEST_PERMISSIONS_CODE.
			requestPermission(*permissionsArray)
		}
	}


	override fun onRequestPermissionsResult (
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		if (requestCode != REQUEST_PERMISSIONS_CODE) return
		// An interrupted request returns no results, which counts as a denial.
		for (resultCode in grantResults.takeIf { it.isNotEmpty() } ?: intArrayOf(PackageManager.PERMISSION_DENIED)) {
			// One non-granted entry denies the whole set, e.g. [GRANTED, DENIED] calls onDenied.
			if (resultCode != PackageManager.PERMISSION_GRANTED) {
				val listener = onPermissionDeniedListener
				// Listeners are cleared before invoking, so the callback may start a new request
				// without losing its own listeners.
				onPermissionGrantedListener = null
				onPermissionDeniedListener = null
				listener?.invoke()
				return
			}
		}
		val listener = onPermissionGrantedListener
		onPermissionGrantedListener = null
		onPermissionDeniedListener = null
		val logger = globalLogger
		if (logger.isLogLevelEnabled(LogLevel.Debug)) {
			logger.implementLog(LogLevel.Debug, "BaseActivity", "onRequestPermissionsResult onPermissionGrantedListener: ${listener}")
		}
		listener?.invoke()
	}







	protected open fun initTargetThemeResourceId () : Int? = null
	protected open val toKeepScreenOn get() = false


	open val contentView: View? get() {
		return findViewById(android.R.id.content)
	}


	open val containerView: ViewGroup? get() {
		return contentView?.parent as ViewGroup?
	}


	override fun setContentView (view: View) {
		super.setContentView(view)
		initMeasurement()
	}


	override fun setContentView (layoutResourceId: Int) {
		super.setContentView(layoutResourceId)
		initMeasurement()
	}


	open fun onFirstMeasure () {}




	private fun initSoftKeyboardDetection () {
		contentView?.also { contentView ->
			contentView.viewTreeObserver.addOnGlobalLayoutListener {
				val rect = Rect()
				contentView.getWindowVisibleDisplayFrame(rect)
				val screenHeight = contentView.rootView.height
				// Keyboard height is the root height minus the visible frame's bottom, e.g. 2000 -
				// 1400 = 600.
				val keypadHeight = screenHeight - rect.bottom
				// The resuming phase ends once the detected state matches the one saved at pause.
				if (isSoftKeyboardResuming) {
					if (isSoftKeyboardShown == isSoftKeyboardShownWhenPaused) {
						isSoftKeyboardResuming = false
					}
				}
				// Threshold is 15% of root height: in the example, 600 > 300 counts as shown.
				if (keypadHeight > screenHeight * 0.15) {
					if (isSoftKeyboardShown == false) {
						isSoftKeyboardShown = true
						if (!isSoftKeyboardResuming) {
							onKeyboardShown()
						}
					}
				}
				else {
					if (isSoftKeyboardShown) {
						isSoftKeyboardShown = false
						if (!isSoftKeyboardResuming) {
							onKeyboardHidden()
						}
					}
				}
			}
		}
	}


	protected open fun onKeyboardHidden () {}
	protected open fun onKeyboardShown () {}


	private fun onResumeKeyboard () {

		// Suppresses callbacks while the keyboard is reopened, so replaying the paused state
		// doesn't fire onKeyboardShown again.
		isSoftKeyboardResuming = true

		if (isSoftKeyboardShownWhenPaused) {
			showKeyboard()
		}

	}


	private fun onPauseKeyboard () {
		// Reset to hidden, so the listener sees a change when the keyboard reappears after resume.
		isSoftKeyboardShownWhenPaused = isSoftKeyboardShown
		isSoftKeyboardShown = false
	}









	override fun onDestroy() {
		super.onDestroy()
		onActivityDestroy(this)
	}








	open fun onBackButton () {
		super.onBackPressed()
	}



	/**
	 * Handlers act as a stack: only the most recently registered one handles back.
	 */
	private val onBackButtonStackingActions: MutableList<() -> Unit> = mutableListOf()


	fun listenBackButton (onBackButton: () -> Unit): Cancelable {
		val logger = globalLogger
		if (logger.isLogLevelEnabled(LogLevel.Debug)) {
			logger.implementLog(LogLevel.Debug, "BaseActivity", "listenBackButton")
		}
		onBackButtonStackingActions.add(onBackButton)
		return object: Cancelable {
			override fun cancel() {
				// remove drops the first equal entry, so registering the same lambda twice needs
				// two cancels.
				onBackButtonStackingActions.remove(onBackButton)
			}
		}
	}



	/**
	 * Final, so subclasses change default behavior through onBackButton or listenBackButton.
	 */
	final override fun onBackPressed() {
		if (onBackButtonStackingActions.isEmpty())
			onBackButton()
		else
			onBackButtonStackingActions.last().invoke()
	}








	/**
	 * Results are routed only when the extras carry an "activityClassName" string that resolves to
	 * an Activity subclass; otherwise only the platform call runs.
	 */
	override fun onActivityResult (requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		data?.extras?.also { resultBundle ->
			resultBundle.getString("activityClassName")?.also { activityClassName ->
				getClassByNameOrNull(activityClassName)?.also { result ->
					if (result extends Activity::class) {
						onActivityResult(
							activityClass = result as Class<out Activity>,
							resultCode = resultCode,
							resultBundle = resultBundle,
							isOriginalActivity = isOriginalActivity
						)
						isOriginalActivity = false
					} else {
						val logger = globalLogger
						if (logger.isLogLevelEnabled(LogLevel.Warning)) {
							logger.implementLog(LogLevel.Warning, "BaseActivity", "onActivityResult - Class is not Activity. activityClassName: ${activityClassName}")
						}
					}
				}
			}
		}
	}


	/**
	 * Hook that receives results resolved to their source activity class.
	 */
	protected open fun onActivityResult (
		activityClass: Class<out Activity>,
		resultCode: Int,
		resultBundle: Bundle,
		isOriginalActivity: Boolean
	) {}



}
