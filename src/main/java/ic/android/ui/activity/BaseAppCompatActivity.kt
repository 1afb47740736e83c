/*
 * Base activity that attaches a localized context, may swap the theme before creation, and hands
 * creation and destruction to lifecycle hooks. The companion field holds the instance that is
 * between onResume and onPause. Soft keyboard visibility comes from global layout changes, and
 * callbacks are held back while state is being restored after a resume. Permission requests keep
 * one pending pair of callbacks until the matching result arrives. Back presses go to the most
 * recently added listener before the default handling, and activity results that carry a class
 * name are sent to a typed hook.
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

import androidx.appcompat.app.AppCompatActivity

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
import ic.util.log.globalLogger
import ic.util.log.LogLevel

abstract class BaseAppCompatActivity : AppCompatActivity() {
	
	
	override fun attachBaseContext(newBase: Context) {
		super.attachBaseContext(createLocalizedContext(newBase))
		// The override configuration is read from the unwrapped newBase, not from the localized
		// context passed to super.
		applyOverrideConfiguration(newBase.resources.configuration)
	}
	
	
	protected open fun initTargetThemeResourceId(): Int? = null
	/**
	 * Last id passed to setTheme. A fresh instance starts at null, so the first non-null target id
	 * is always applied, and a repeat of the same id is skipped.
	 */
	private var themeResourceId: Int? = null
	
	protected open fun onActivityResult(
		activityClass: Class<out Activity>,
		resultCode: Int, resultBundle: Bundle, isOriginalActivity: Boolean
	) {}
	
	
	protected open val toKeepScreenOn get() = false
	
	
	override fun onCreate(stateBundle: Bundle?) {
		super.onCreate(stateBundle)
		// The flag is added only here, so changing toKeepScreenOn after creation has no effect on
		// the window.
		if (toKeepScreenOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		initTargetThemeResourceId().let { resourceId ->
			if (resourceId != null && resourceId != themeResourceId) {
				themeResourceId = resourceId
				setTheme(resourceId)
			}
		}
		// Runs after the window flag and theme are set, so the hook sees the activity fully
		// configured.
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
	 * The listener removes itself after the first global layout, so onFirstMeasure runs once for
	 * each setContentView call.
	 */
	private fun initMeasurement() {
		findViewById<View>(android.R.id.content).viewTreeObserver.addOnGlobalLayoutListener(
			object : ViewTreeObserver.OnGlobalLayoutListener {
				override fun onGlobalLayout() {
					onFirstMeasure()
					findViewById<View>(android.R.id.content).viewTreeObserver.removeOnGlobalLayoutListener(this)
				}
			}
		)
	}
	
	open fun onFirstMeasure() {}
	
	
	override fun onPause() {
		super.onPause()
		onPauseKeyboard()
		foregroundActivity = null
	}
	
	
	fun requirePermission(
		permissions: Collection<String>,
		onDenied: () -> Unit,
		onGranted: () -> Unit
	) {
		// Below API 23 permissions are granted at install time, so the granted callback runs at
		// once.
		if (Build.VERSION.SDK_INT < 23) {
			onGranted()
			return
		}
		val permissionsArray = permissions.toJavaList().toTypedArray()
		if ((this as Activity).isPermissionGranted(*permissionsArray)) {
			onGranted()
		} else {
			if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) globalLogger.implementLog(LogLevel.Debug, "BaseActivity", "requestPermission")
			// Only one pending pair is kept; a second call before the result arrives overwrites
			// the first, and the first callbacks never run.
			onPermissionGrantedListener = onGranted
			onPermissionDeniedListener = onDenied
			requestPermission(*permissionsArray)
		}
	}
	
	private var onPermissionGrantedListener: (() -> Unit)? = null
	
	private var onPermissionDeniedListener: (() -> Unit)? = null
	
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		// Only results for REQUEST_PERMISSIONS_CODE are handled here; any other code leaves both pending
		// listeners in place.
		if (requestCode != REQUEST_PERMISSIONS_CODE) return
		// A single denied entry counts as denial of the whole request; an empty result array, from
		// an interrupted request, counts as a denial too.
		for (grantResult in grantResults.takeIf { it.isNotEmpty() } ?: intArrayOf(PackageManager.PERMISSION_DENIED))
			if (grantResult != PackageManager.PERMISSION_GRANTED) {
				// The listener is read before both fields are cleared, so the callback can start a
				// new request without its new listeners being wiped.
				val listener = onPermissionDeniedListener
				onPermissionGrantedListener = null
				onPermissionDeniedListener = null
				listener?.invoke()
				return
			}
		val listener = onPermissionGrantedListener
		onPermissionGrantedListener = null
		onPermissionDeniedListener = null
		
		if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) globalLogger.implementLog(LogLevel.Debug, "BaseActivity",
			"onRequestPermissionsResult onPermissionGrantedListener: $listener"
		)
		
		listener?.invoke()
	}
	
	
	open val containerView: ViewGroup?
		get() = contentView?.parent as ViewGroup?
	
	open val contentView: View?
		get() = findViewById(android.R.id.content)
	
	override fun setContentView(view: View) {
		super.setContentView(view)
		initMeasurement()
	}
	
	override fun setContentView(layoutResID: Int) {
		super.setContentView(layoutResID)
		initMeasurement()
	}
	
	
	var isSoftKeyboardShown: Boolean = false
		private set
	
	protected open fun onKeyboardShown() {}
	
	protected open fun onKeyboardHidden() {}
	
	private fun initSoftKeyboardDetection() {
		val view = contentView ?: return
		view.viewTreeObserver.addOnGlobalLayoutListener {
			// The keyboard height is the part of the root view below the visible frame. For
			// example, a root height of 2000 with a frame bottom of 1200 gives 800, which is above
			// 300 (15% of 2000), so the keyboard counts as shown.
			val bounds = Rect().apply { view.getWindowVisibleDisplayFrame(this) }
			val realBounds = view.rootView.height
			val newHeight = realBounds - bounds.bottom
			
			// This check runs before the update below. If the keyboard was shown at pause, the
			// layout that first sees it again sets the state with resuming still true, so no
			// onKeyboardShown fires, and a later layout clears the flag.
			if (isSoftKeyboardResuming && isSoftKeyboardShown == isSoftKeyboardShownWhenPaused) {
				isSoftKeyboardResuming = false
			}
			
			// More than 1/6.66 of a screen
			if (newHeight > realBounds * 0.15) {
				if (!isSoftKeyboardShown) {
					isSoftKeyboardShown = true
					if (!isSoftKeyboardResuming) onKeyboardShown()
				}
			} else if (isSoftKeyboardShown) {
				isSoftKeyboardShown = false
				if (!isSoftKeyboardResuming) onKeyboardHidden()
			}
		}
	}
	
	private var isSoftKeyboardResuming = false
	private var isSoftKeyboardShownWhenPaused = false
	
	private fun onResumeKeyboard() {
		isSoftKeyboardResuming = true
		if (isSoftKeyboardShownWhenPaused) showKeyboard()
	}
	
	private fun onPauseKeyboard() {
		// Saved and then reset, so after resume the visible state is measured again from layout
		// and not carried over.
		isSoftKeyboardShownWhenPaused = isSoftKeyboardShown
		isSoftKeyboardShown = false
	}
	
	
	override fun onDestroy() {
		super.onDestroy()
		onActivityDestroy(this)
	}
	
	
	open fun onBackButton() = super.onBackPressed()
	
	/**
	 * The returned Cancelable removes that exact lambda. Listeners added later take priority over
	 * earlier ones.
	 */
	fun listenBackButton(onBackButton: () -> Unit): Cancelable {
		if (globalLogger.isLogLevelEnabled(LogLevel.Debug))
			globalLogger.implementLog(LogLevel.Debug, "BaseActivity", "listenBackButton")
		onBackButtonStackingActions.add(onBackButton)
		return object : Cancelable {
			override fun cancel() {
				onBackButtonStackingActions.remove(onBackButton)
			}
		}
	}
	
	private val onBackButtonStackingActions = mutableListOf<() -> Unit>()
	
	/**
	 * While any listener is registered, only the newest one runs, and onBackButton and the default
	 * back handling are skipped.
	 */
	final override fun onBackPressed() = when (
		onBackButtonStackingActions.isEmpty()
	) {
		true -> onBackButton()
		false -> onBackButtonStackingActions.last()()
	}
	
	
	/**
	 * Passed to the hook with the next routed result, then reset to false.
	 */
	internal var isOriginalActivity = false
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A result with no extras, or without an "activityClassName" string, is ignored. An
		// unknown class name is dropped silently, and a class that is not an Activity only logs a
		// warning.
		if (data == null) return
		val resultBundle = data.extras
		val activityClassName = (resultBundle ?: return).getString("activityClassName")
			?: return
		val activityClass = getClassByNameOrNull(activityClassName)
		if (activityClass != null) {
			@Suppress("UNCHECKED_CAST")
			if (activityClass.extends(Activity::class)) {
				activityClass as Class<out Activity>
				onActivityResult(activityClass, resultCode, resultBundle, isOriginalActivity)
				isOriginalActivity = false
			} else {
				if (globalLogger.isLogLevelEnabled(LogLevel.Warning))
					globalLogger.implementLog(LogLevel.Warning, "BaseActivity",
						"onActivityResult - Class is not Activity. activityClassName: $activityClassName"
					)
			}
		}
	}
	
	
	companion object {
		
		var foregroundActivity: BaseAppCompatActivity? = null
			private set
	}
	
}
