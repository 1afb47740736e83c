/*
 * An EditText that runs each text change through a repeated filter and then notifies listeners
 * with the old value, the new value and whether the user made the change. Typing reaches
 * onValueChanged through a TextWatcher, while setValue and setTextFilter take the same
 * filter-then-notify path directly. The last accepted text is kept in oldValue and compared with
 * each incoming change. A recursion flag stops the view's own setText calls from re-entering that
 * path. While isLocked is set, user edits are reverted instead of filtered.
 */
package ic.android.ui.view.textinput

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.EditorInfo.IME_ACTION_GO
import android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import android.widget.EditText
import ic.android.R
import ic.android.util.res.font.getFontFromAssets

class TextInputView : EditText {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        setTextIsSelectable(true)

        // The listener is added after the property initializers have run, so oldValue already
        // holds any text the superclass constructor set.
        addTextChangedListener(
            object : TextWatcher {

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Only the text after the change is used, because it is compared against the
                    // stored oldValue rather than against the edit range.
                    onValueChanged(
                        newValue = s.toString()
                    )
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun afterTextChanged(
                    s: Editable
                ) = Unit
            }
        )

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.EditText).apply {
                // A missing textFont attribute leaves the default typeface in place.
                getString(R.styleable.EditText_textFont)?.let { fontName ->
                    typeface =
                        getFontFromAssets(fontName)
                }

                recycle()
            }
        }
    }

    /**
     * When true, user edits are undone in onValueChanged; setValue never checks it, so code can
     * still change the text.
     */
    var isLocked =
        false

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private var isOnValueChangedRecursion =
        false

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private var textFilter: (oldValue: String, newValue: String) -> String =
        { _, newValue -> newValue }

    /**
     * Re-filters the current text under the new filter, passing it as both old and new value;
     * nothing is set or reported when the text already passes.
     */
    fun setTextFilter(textFilter: (oldValue: String, newValue: String) -> String) {
        this.textFilter = textFilter
        val value = text.toString()
        val filteredValue = filterValue(value, value)
        if (filteredValue != value) {
            this.oldValue = filteredValue
            implementSetText(value, filteredValue)
            invokeOnValueChangedActions(value, filteredValue)
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private var onValueChangedAction:
            ((oldValue: String, newValue: String, isChangedByUser: Boolean) -> Unit)? =
        null

    /**
     * Replaces the single main action; with toCallAtOnce it is called right away with the current
     * text as both values and isChangedByUser false.
     */
    fun setOnValueChangedAction(
        toCallAtOnce: Boolean = false,
        onValueChangedAction: (oldValue: String, newValue: String, isChangedByUser: Boolean) ->
        Unit
    ) {
        this.onValueChangedAction = onValueChangedAction
        if (toCallAtOnce) {
            onValueChangedAction(
                text.toString(),
                text.toString(),
                false
            )
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private val onValueChangedActions =
        HashSet<(oldValue: String, newValue: String, isChangedByUser: Boolean) -> Unit>()

    fun addOnValueChangedAction(
        onValueChangedAction: (oldValue: String, newValue: String, isChangedByUser: Boolean) ->
        Unit
    ) {
        // The set stores one entry per function instance, and its iteration order is not defined.
        onValueChangedActions.add(onValueChangedAction)
    }

    private val onValueChangedActionsByKey =
        HashMap<String, (oldValue: String, newValue: String, isChangedByUser: Boolean) -> Unit>()

    fun setOnValueChangedAction(
        key: String,
        valueChangedAction: (oldValue: String, newValue: String, isChangedByUser: Boolean) -> Unit
    ) {
        // A later action under the same key replaces the earlier one.
        onValueChangedActionsByKey[key] = valueChangedAction
    }

    private fun invokeOnValueChangedActions(oldValue: String, newValue: String) {
        // The flag is read once and reset to true, so a false set by setValue covers only this one
        // notification.
        val isChangedByUser =
            isValueChangedByUserInteraction

        isValueChangedByUserInteraction =
            true

        // Optional main onValueChangedAction
        onValueChangedAction
            ?.invoke(oldValue, newValue, isChangedByUser)

        // Added onValueChangedActions
        onValueChangedActions.forEach { action ->
            action.invoke(oldValue, newValue, isChangedByUser)
        }

        // Keyed onValueChangedActions
        onValueChangedActionsByKey.values.forEach { action ->
            action.invoke(oldValue, newValue, isChangedByUser)
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private fun filterValue(
        oldValue: String,
        newValue: String
    ) : String {
        // The filter is applied to its own output until it stops changing: a filter that drops one
        // leading space turns "  ab" into " ab", then "ab", and stops when "ab" maps to itself.
        // The filter must reach such a value, or this loop does not end.
        var result =
            newValue

        // Filtering till nothing changes
        while (true) {
            val filtered =
                textFilter.invoke(oldValue, result)

            @Suppress("IntroduceWhenSubject")

            when {
                filtered == result ->
                    return result

                else ->
                    result =
                        filtered
            }

        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private fun implementSetText(
        oldValue: String,
        filteredValue: String
    ) {
        val oldSelectionEnd =
            selectionEnd

        // This keeps the cursor's distance from the end of the text: for the shown "a1" with the
        // cursor at 2 and digits filtered out, 2 + (1 - 2) = 1, just after "a".
        val cursorOffsetFromEndOfTheText =
            oldSelectionEnd + (filteredValue.length - oldValue.length)

        // Getting the best cursor position
        val length = filteredValue.length

        val newCursorPosition =
            when {
                // If the cursor sits near the start of a text that shrank, the result can go
                // negative, e.g. 0 + (3 - 5) = -2, which becomes 0.
                cursorOffsetFromEndOfTheText < 0 -> 0
                cursorOffsetFromEndOfTheText > length -> length
                else -> cursorOffsetFromEndOfTheText
            }

        // Setting the text without triggering onValueChanged
        isOnValueChangedRecursion = true
        // With the flag set, the TextWatcher callback returns at once, so this setText runs no
        // filter and no actions.
        setText(filteredValue)
        isOnValueChangedRecursion = false

        // setText moves the cursor to the start, so the cursor is placed again afterwards.
        setSelection(newCursorPosition, newCursorPosition)
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private var oldValue =
        text.toString()

    private fun onValueChanged(newValue: String) {
        if (isOnValueChangedRecursion)
            return

        // Nothing is filtered or reported when the text matches the last accepted value.
        if (newValue == oldValue)
            return

        // Getting the value
        val oldValue =
            this.oldValue

        // The reverting setText re-enters this method with text equal to oldValue, which the check
        // above ignores, so no actions run for a locked edit.
        if (isLocked) {
            // Reverting the text, cursor at the end
            setText(oldValue)
            setSelection(oldValue.length, oldValue.length)
            return
        }

        val filteredValue =
            filterValue(oldValue, newValue)

        // Applying the new value
        this.oldValue =
            filteredValue

        // Setting the text triggers onTextChanged again,
        // so this.oldValue, oldValue, value vals should be set already
        if (filteredValue != newValue)
            // The shown text is only rewritten when the filter changed it, so plain typing keeps
            // the cursor it already has.
            implementSetText(newValue, filteredValue)

        // Invoking value changed actions
        invokeOnValueChangedActions(oldValue, filteredValue)
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    fun getValue() =
        text.toString()

    private var isValueChangedByUserInteraction =
        true

    fun setValue(value: String) {
        // Marks the next notification as not made by the user; invokeOnValueChangedActions sets
        // the flag back to true.
        isValueChangedByUserInteraction = false

        val oldValue =
            text.toString()

        // The filter sees the current text as its old value, the same as with typing.
        val filteredValue =
            filterValue(oldValue, value)

        this.oldValue =
            filteredValue

        if (filteredValue != oldValue)
            // Unchanged text is not set again, but the actions below still run, with equal old and
            // new values.
            implementSetText(oldValue, filteredValue)

        invokeOnValueChangedActions(oldValue, filteredValue)
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    fun setOkayAction(okayAction: (value: String) -> Unit) {
        setOnEditorActionListener { _, action, _ ->
            @Suppress("IntroduceWhenSubject") when {
                // These four IME actions pass the current text to okayAction and return true, so
                // the action counts as handled. Any other action returns false and is left to
                // default handling.
                action == IME_ACTION_GO ||
                action == IME_ACTION_DONE ||
                action == IME_ACTION_NEXT || action == IME_ACTION_SEARCH ->
                    run { okayAction(text.toString()); true }

                else -> false
            }
        }

    }

}
