/*
 * Builds an edge-to-edge activity in which the window's system bars are made nearly transparent
 * and plain views are drawn in their place. onCreate stacks a content container, a status bar
 * view, a navigation bar view and an overlay container inside a root FrameLayout. It then asks
 * subclasses for the initial decor modes. The container records window insets and calls
 * updateInsets, which sizes the bar views and pads the content. Setting either decor mode property
 * reruns updateDecorAndInsets, and both setContentView overloads replace the container's child
 * instead of the window content.
 */
package ic.android.ui.activity.decor

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import ic.android.ui.activity.BaseActivity
import ic.android.ui.view.viewgroup.inflateChild

abstract class DecoratedActivity : BaseActivity() {


   /**
    * Latest system window insets in pixels, written by the container's onApplyWindowInsets.
    * updateInsets applies them only for bars in Solid mode.
    */
   internal var topInsetPx = 0
   internal var bottomInsetPx = 0

   @Suppress("ObjectLiteralToLambda")
   override fun onCreate(stateBundle: Bundle?) {
      super.onCreate(stateBundle)

      fun Window.nullifyStatusAndNavigationBarColors () {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            // nearly transparent: alpha 1, black
            statusBarColor = 0x01000000
            navigationBarColor = 0x01000000
         }
      }

      @RequiresApi(Build.VERSION_CODES.Q)
      fun Window.disableNavigationBarContrastEnforcement () {
         isNavigationBarContrastEnforced = false
      }

      window.apply {
         nullifyStatusAndNavigationBarColors()
         // From API 29 the system may put a contrast scrim behind the navigation bar; turning that
         // off keeps the nearly transparent color visible.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) disableNavigationBarContrastEnforcement()
      }

      containerView = object : FrameLayout(this) {
         @SuppressLint("NewApi")
         override fun onApplyWindowInsets (insets: WindowInsets): WindowInsets {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
               topInsetPx = insets.getSystemWindowInsetTop()
               bottomInsetPx = insets.getSystemWindowInsetBottom()
               updateInsets()
            }
            // Returning super's result lets inset dispatch carry on to the container's children as
            // usual.
            return super.onApplyWindowInsets(insets)
         }
      }

      statusBarView = View(this)
      navigationBarView = View(this)

      overlayContainerView = FrameLayout(this).apply {
         clipToPadding = false
         clipChildren = false
         // The large elevation lifts the overlay above the bar views, which can carry a Solid
         // elevation of their own.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) elevation = 16384f
      }

      // Child order sets drawing order: content first, then the bars, which stay at zero height
      // until updateInsets sizes them, then the overlay on top.
      FrameLayout(this).apply {
         layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
         addView(containerView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)) // plain activity
         addView(statusBarView, FrameLayout.LayoutParams(MATCH_PARENT, 0).apply { gravity = Gravity.TOP })
         addView(navigationBarView, FrameLayout.LayoutParams(MATCH_PARENT, 0).apply { gravity = Gravity.BOTTOM })
         addView(overlayContainerView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)) // last on top
      }
      .let { super.setContentView(it) }

      // Both fields must be assigned before updateDecorAndInsets reads them, because reading a
      // lateinit field before assignment throws.
      statusBarDecorModeField = initStatusBarDecorMode()
      navigationBarDecorModeField = initNavigationBarDecorMode()

      updateDecorAndInsets()
   }

   final override lateinit var containerView: ViewGroup
      private set

   internal lateinit var statusBarView: View
   internal lateinit var navigationBarView: View

   internal lateinit var overlayContainerView: FrameLayout
      private set

   // beware: getter returns child of actual containerView, not containerView itself
   override val contentView: View? get() = containerView.run {
      if (childCount <= 0) null
      else getChildAt(0)
   }

   /**
    * Removing all views first keeps at most one child in the container, which is the child
    * contentView returns.
    */
   override fun setContentView (view: View): Unit =
      run { containerView.run { removeAllViews(); addView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)) } }

   /**
    * Inflates with the container as parent so layout params resolve, then hands the view to the
    * overload above.
    */
   override fun setContentView (layoutResId: Int): Unit =
      setContentView(containerView.inflateChild(layoutResId))

   protected abstract fun initStatusBarDecorMode(): ActivityDecorMode
   protected abstract fun initNavigationBarDecorMode(): ActivityDecorMode

   internal lateinit var statusBarDecorModeField: ActivityDecorMode
   internal lateinit var navigationBarDecorModeField: ActivityDecorMode

   /**
    * Each assignment at once recomputes the system UI flags, the bar colors and the padding.
    */
   protected var statusBarDecorMode: ActivityDecorMode
      get () { return statusBarDecorModeField }
      set (value) { statusBarDecorModeField = value; updateDecorAndInsets() }

   protected var navigationBarDecorMode: ActivityDecorMode
      get () { return navigationBarDecorModeField }
      set (value) { navigationBarDecorModeField = value; updateDecorAndInsets() }

}
