/*
 * Extends the platform text view with fit-to-height ellipsizing, a strike-through toggle, a font
 * loaded from an XML attribute, and a composed touch handler. While the view is attached, a global
 * layout listener recomputes maxLines from the laid-out height whenever ellipsizing is on. Touch
 * handling merges a high-priority handler, an overridable intrinsic handler and a low-priority
 * handler through createViewTouchHandler.
 */
package ic.android.ui.view.text

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewTreeObserver
import ic.android.R
import ic.android.ui.touch.TouchHandler
import ic.android.ui.touch.Touchable
import ic.android.ui.touch.view.createViewTouchHandler
import ic.android.util.res.font.getFontFromAssets

open class TextView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : android.widget.TextView(context, attrs, defStyleAttr), Touchable {

	private var toEllipsizeField: Boolean = false

	/**
	 * requestLayout makes a new layout pass, so the global layout listener recomputes the line
	 * limit.
	 */
	var toEllipsize: Boolean
		get() = toEllipsizeField
		set(value) {
			toEllipsizeField = value
			requestLayout()
		}

	var toStrikeThrough: Boolean = false
		set(value) {
			field = value
			// Sets or clears only the strike-through bit and keeps every other paint flag.
			paintFlags =
			if (value) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
			else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
		}

	private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
		if (toEllipsizeField) {
			// Integer division, so a 100 px height with a 30 px line height allows 3 lines.
			maxLines = height / lineHeight
			ellipsize = TextUtils.TruncateAt.END
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Paired with the removal on detach, so the listener is registered only while the view is
		// in a window.
		viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
	}

	/**
	 * Subclasses override this to supply their own handling.
	 */
	protected open fun getIntrinsicTouchHandler(): TouchHandler = TouchHandler.AlwaysForget

	protected open val isTouchableAsFlatSubgroup get() = false

	private var lowPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

	fun setLowPriorityTouchHandler(touchHandler: TouchHandler) {
		lowPriorityTouchHandler = touchHandler
	}

	private var highPriorityTouchHandler: TouchHandler = TouchHandler.AlwaysForget

	fun setHighPriorityTouchHandler(touchHandler: TouchHandler) {
		highPriorityTouchHandler = touchHandler
	}

	/**
	 * The lambdas read the fields on each call, so handlers set later through the setters take
	 * effect.
	 */
	override val touchHandler: TouchHandler = createViewTouchHandler(

		getView = { this },

		getHighPriorityTouchHandler = { highPriorityTouchHandler },

		getIntrinsicTouchHandler = { getIntrinsicTouchHandler() },

		getLowPriorityTouchHandler = { lowPriorityTouchHandler },

		isFlatSubgroup = { isTouchableAsFlatSubgroup }

	)

	init {

		attrs?.let {

			context.obtainStyledAttributes(it, R.styleable.TextView).apply {

				getString(R.styleable.TextView_textFont)?.let { path ->
					typeface = getFontFromAssets(path)
				}

				// Writes the backing field directly and skips requestLayout during construction.
				// toStrikeThrough goes through its setter so the paint flags are applied.
				toEllipsizeField = getBoolean(R.styleable.TextView_toEllipsize, false)
				toStrikeThrough =
						getBoolean(R.styleable.TextView_toStrikeThrough, toStrikeThrough)

				// Releases the TypedArray, so it must come after every read.
				recycle()
			}

		}

	}

}
