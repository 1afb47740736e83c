/*
 * Extends the platform EditText with a locked mode, one optional text filter and three groups of
 * change listeners, all fed by a single TextWatcher. Each edit reaches onValueChanged. When
 * locked, it restores the previous text. Otherwise it advances oldValue, then either notifies
 * listeners or rewrites the text with the filter output. A rewrite re-enters the watcher, so
 * listeners hear of it on that second pass.
 */
package ic.android.ui.view.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import ic.android.util.res.font.getFontFromAssets

class EditText @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): android.widget.EditText(context, attrs, defStyleAttr) {

	/**
	 * When true, every edit is reverted to oldValue and no listener is called.
	 */
	var isLocked = false


	/*___________________________________________________ Init ____________________________________________________*/


	private var onValueChangedAction: OnValueChangedAction? = null

	private var textFilter: TextFilter? = null

	/**
	 * Set by the value setter and cleared at the end of every onValueChanged call, so only the
	 * change that setter causes is reported as not from the user.
	 */
	private var valueChangedProgrammatically = false

	private val onValueChangedActions = HashSet<OnValueChangedAction>()

	private val onValueChangedActionsByKey = HashMap<String, OnValueChangedAction>()

	/**
	 * Last accepted text. A call whose new text equals it does nothing, which also covers the
	 * re-entrant call caused by restoring it when locked.
	 */
	private var oldValue: String


	init {

		setTextIsSelectable(true)

		oldValue = text.toString()

		addTextChangedListener(
			object: TextWatcher {
				override fun afterTextChanged(newEditable: Editable) {
					onValueChanged(newEditable.toString())
				}
				override fun beforeTextChanged(newText: CharSequence, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(newText: CharSequence, start: Int, before: Int, count: Int) {}
			}
		)

		if (attrs != null) {
			context.obtainStyledAttributes(attrs, ic.android.R.styleable.EditText).apply {
				getString(ic.android.R.styleable.EditText_textFont)?.run(::getFontFromAssets)?.run(::setTypeface)
			}.recycle()
		}

	}


	/*_________________________________________________ Text Filters ______________________________________________*/


	fun setTextFilter(textFilter: TextFilter) {
		this.textFilter = textFilter
		// Runs the new filter on the current text at once; onValueChanged alone would skip it, as
		// the text equals oldValue.
		val value = text.toString()
		val output = textFilter(value, value)
		if (output != value) setText(output)
	}


	/*________________________________________ Value Change Interceptor ___________________________________________*/


	fun setOnValueChangedAction(toCallAtOnce: Boolean = false, valueChangedAction: OnValueChangedAction) {
		onValueChangedAction = valueChangedAction
		// Calls the action once with the current text as both old and new value, marked as not
		// from user input.
		if (toCallAtOnce) {
			valueChangedAction(
				text.toString(),
				text.toString(),
				false
			)
		}
	}

	fun addOnValueChangedAction(onValueChangedAction: OnValueChangedAction) {
		onValueChangedActions.add(onValueChangedAction)
	}

	fun setOnValueChangedAction(key: String, valueChangedAction: OnValueChangedAction) {
		onValueChangedActionsByKey[key] = valueChangedAction
	}

	/**
	 * The single action runs first, then the set, then the keyed actions; within the last two,
	 * HashSet and HashMap give no fixed order.
	 */
	private fun invokeValueChangedActions(oldValue: String, newValue: String, invokedByUserInput: Boolean) {

		onValueChangedAction?.invoke(oldValue, newValue, invokedByUserInput)

		onValueChangedActions
			.asSequence()
			.forEach {valueChangedAction ->
				valueChangedAction(oldValue, newValue, invokedByUserInput)
			}

		onValueChangedActionsByKey
			.values
			.asSequence()
			.forEach {valueChangedAction ->
				valueChangedAction(oldValue, newValue, invokedByUserInput)
			}

	}

	private fun onValueChanged(
		newValue: String
	) {

		if (newValue != oldValue) {
			if (isLocked) {
				if (newValue != oldValue) {
					setText(oldValue)
					setSelection(
						oldValue.length,
						oldValue.length
					)
				}
			} else {
				// oldValue is advanced to the raw input before filtering, so the re-entrant call
				// from setText(output) reports the raw input as the old value.
				val oldValue = this.oldValue
				this.oldValue = newValue
				val filter = textFilter
				if (filter == null) {
					invokeValueChangedActions(
						oldValue,
						newValue,
						!valueChangedProgrammatically
					)
				} else {
					val output = filter(oldValue, newValue)
					if (output == newValue) {
						invokeValueChangedActions(
							oldValue,
							newValue,
							!valueChangedProgrammatically
						)
					} else {
						val cursorPos = selectionEnd
						val inputLen = newValue.length
						val delta = output.length - inputLen
						// Shifts the cursor by the length change and clamps it to the output.
						// Typing "abc" with the cursor at 3, filtered to "ab", puts it at 2.
						val outputCursorPos = (cursorPos + delta).run {
							if (this < 0) 0 else if (this > output.length) output.length else this
						}
						setText(output)
						// The nested change callback may have replaced the text again, and then
						// the computed cursor no longer applies.
						if (text.toString() == output) {
							setSelection(outputCursorPos, outputCursorPos)
						}
					}
				}
			}
		}
		valueChangedProgrammatically = false
	}


	/*_________________________________________________ Value ____________________________________________*/


	var value: String
		get() = text.toString()
		set(newValue) {
			valueChangedProgrammatically = true
			setText(newValue)
		}


	/*_______________________________________________ Okay Action _______________________________________________*/


	fun setOkayAction(okayAction: (value: String) -> Unit) {
		// Returning true consumes the four listed IME actions; any other action falls through to
		// default handling.
		setOnEditorActionListener { _, actionId, _ ->
			when (actionId) {
				EditorInfo.IME_ACTION_DONE,
				EditorInfo.IME_ACTION_GO,
				EditorInfo.IME_ACTION_NEXT,
				EditorInfo.IME_ACTION_SEARCH -> {
					okayAction(
						text.toString()
					)
					true
				}
				else -> {
					false
				}
			}
		}
	}


}
