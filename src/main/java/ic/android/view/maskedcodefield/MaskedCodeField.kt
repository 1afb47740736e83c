/*
 * A row of single-character TextView cells shows a short code, such as a PIN, one character per
 * cell, with unfilled cells showing a placeholder in a hint color. Input arrives through
 * dispatchKeyEvent, which appends or deletes characters. A long press offers copy and paste. Every
 * write to value passes through the text filter, redraws the cells and then notifies the change
 * callback. Layout and style setters call the matching update method, so they can change at
 * runtime. The init block writes XML attributes into the backing fields directly and then calls
 * updateStructure once to build and style every cell.
 */
package ic.android.view.maskedcodefield

import android.content.Context
import android.graphics.Typeface
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.LinearLayout
import ic.android.R
import ic.android.storage.res.strings.getResString
import ic.android.ui.popup.contextmenu.ContextMenuItem
import ic.android.ui.popup.contextmenu.showContextMenu
import ic.android.ui.view.ext.requestFocusAndKeyboard
import ic.android.ui.view.text.TextView
import ic.android.util.clipboard.copyToClipboard
import ic.android.util.clipboard.getStringFromClipboard
import ic.android.util.res.font.getFontFromAssets
import ic.struct.list.fromarray.ListFromArray
import ic.throwables.WrongValue

class MaskedCodeField @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {


    private var maxLengthValue = 0

    /**
     * Changing the length rebuilds all child cells, since the number of TextViews must equal
     * maxLength for the other update methods to find them by index.
     */
    var maxLength get() = maxLengthValue; set(value) {
        maxLengthValue = value
        updateStructure()
    }

    private var groupLengthValue = 1

    /**
     * With maxLength 6 and groupLength 3, only the cell at index 3 gets the divider margin, giving
     * two groups of three.
     */
    var groupLength get() = groupLengthValue; set(value) {
        groupLengthValue = value
        updateDimensions()
    }

    private var charWidthPxValue = 0

    var charWidthPx get() = charWidthPxValue; set(value) {
        charWidthPxValue = value
        updateDimensions()
    }

    private var groupDividerWidthPxValue = 0

    var groupDividerWidthPx get() = groupDividerWidthPxValue; set(value) {
        groupDividerWidthPxValue = value
        updateDimensions()
    }


    private var hintPlaceholderCharacterValue = "●"
    /**
     * This is drawn in every cell at or beyond value.length, so changing it only needs the cells
     * redrawn.
     */
    var hintPlaceholderCharacter get() = hintPlaceholderCharacterValue; set(value) {
        hintPlaceholderCharacterValue = value;
        updateValue()
    }

    private var textSizePxValue = 0

    var textSizePx get() = textSizePxValue; set(value) {
        textSizePxValue = value
        updateTextSize()
    }

    /**
     * There is no update call here: the type is read only when typed keys are checked and when the
     * IME asks for an input connection.
     */
    var textType: TextType = TextType.LatinLettersAndDigits

    private var textFontValue: Typeface = Typeface.DEFAULT
    var textFont: Typeface get() = textFontValue; set(value) {
        textFontValue = value
        updateTextFont()
    }


    private var textColorValue = 0

    var textColor get() = textColorValue; set(value) {
        textColorValue = value
        updateValue()
    }


    private var hintColorValue = 0

    var hintColor get() = hintColorValue; set(value) {
        hintColorValue = value
        updateValue()
    }


    /**
     * When true, key input, the tap that requests the keyboard, and the copy and paste menu are
     * all ignored; setting value in code still works.
     */
    var isLocked = false

    private var rawValue = ""

    /**
     * The stored string is the filtered one, so the callback receives the old value and the result
     * after filtering, and it fires even when nothing changed.
     */
    var value get() = rawValue; set(newValue) {
        val oldValue = rawValue
        rawValue = filter(oldValue, newValue)
        updateValue()
        onValueChangedAction(oldValue, rawValue)
    }


    private var onValueChangedAction: (String, String) -> Unit = { _, _ -> }

    /**
     * With toCallAtOnce, the action runs immediately with the current value as both old and new,
     * so a listener can sync its initial state.
     */
    fun setOnValueChangedAction(
        toCallAtOnce: Boolean = false,
        action: (String, String) -> Unit
    ) {
        onValueChangedAction = action

        if (toCallAtOnce) {
            val curValue = value
            action(curValue, curValue)
        }
    }


    /**
     * Order matters: the cells must exist before the dimension, size, font and text passes,
     * because each of those looks up children by index.
     */
    private fun updateStructure() {
        removeAllViews()
        repeat(maxLengthValue) {
            val textView = TextView(context)
            textView.gravity = Gravity.CENTER
            addView(textView)
        }
        updateDimensions()
        updateTextSize()
        updateTextFont()
        updateValue()
    }


    /**
     * The cast assumes LinearLayout.LayoutParams, which addView supplies by default when a child
     * is added to a LinearLayout without params.
     */
    private fun updateDimensions() = (0 until maxLengthValue)
        .map { getChildAt(it) as TextView }
        .forEachIndexed { i, view ->
            val leftMargin = if (i % groupLength == 0 && i != 0) groupDividerWidthPx else 0
            val layoutParams = view.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = charWidthPx
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.leftMargin = leftMargin
            view.layoutParams = layoutParams
        }


    private fun updateTextSize() = (0 until maxLengthValue)
        .map { getChildAt(it) as TextView }
        .forEach { it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat()) }


    private fun updateTextFont() = (0 until maxLengthValue)
        .map { getChildAt(it) as TextView }
        .forEach { it.typeface = textFont }


    /**
     * Characters past maxLength are never shown, because only indexes below maxLength have cells.
     * For example, with maxLength 4 and value "12", the cells show 1, 2 and then the placeholder
     * twice in hintColor.
     */
    private fun updateValue() = (0 until maxLengthValue)
        .map { getChildAt(it) as TextView }
        .forEachIndexed { i, textView ->
            val char: String
            if (i < value.length) {
                textView.setTextColor(textColor)
                char = value[i].toString()
            } else {
                textView.setTextColor(hintColor)
                char = hintPlaceholderCharacter
            }
            textView.text = char
        }

    /**
     * The lambda takes the old and new values and returns the value to store; by default it keeps
     * the new one.
     */
    private var textFilter: (String, String) -> String = { _, newValue -> newValue
    }

    fun setTextFilter(textFilter: (String, String) -> String) {
        this.textFilter = textFilter
        // Assigning value to itself runs the new filter over the current text and fires the change
        // callback.
        value = value
    }

    private fun filter(oldValue: String, newValue: String): String {
        return textFilter(oldValue, newValue)
    }

    /**
     * Only the keyboard type and the Done action are set here. No connection is returned, and
     * typed text is handled in dispatchKeyEvent.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {

        outAttrs.inputType = when (textType) {
            TextType.LatinLettersAndDigits -> {
                TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
            TextType.DigitsOnly -> TYPE_CLASS_NUMBER
        }
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE

        return null
    }

    /**
     * Only key-down events change the text. The event is still passed to super in every case.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (!isLocked) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    if (value.isNotEmpty()) {
                        value = value.substring(0, value.length - 1)
                    }
                } else {
                    if (value.length < maxLength) {
                        // Keys without a character give a unicodeChar of 0, which neither TextType
                        // accepts, so they add nothing.
                        val char = event.unicodeChar.toChar()
                        if (textType.filterChar(char)) {
                            value += char
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }


    init {
        orientation = HORIZONTAL


        setOnClickListener {
            if (!isLocked) {
                requestFocusAndKeyboard()
            }
        }


        setOnLongClickListener {
            if (!isLocked) {
                showContextMenu(
                    ListFromArray(
                        arrayOf<ContextMenuItem>(

                            object : ContextMenuItem() {
                                override val name = getResString(R.string.copy)

                                override fun onClick() {
                                    copyToClipboard(value)
                                }

                            },

                            object : ContextMenuItem() {
                                override val name = getResString(R.string.paste)

                                override fun onClick() {
                                    // If the clipboard has no string, the field is cleared. Text
                                    // longer than maxLength is cut, so "1234567" with maxLength 6
                                    // pastes as "123456".
                                    var clipboard = getStringFromClipboard() ?: ""
                                    if (clipboard.length > maxLength) {
                                        clipboard = clipboard.substring(0..<maxLength)
                                    }
                                    value = clipboard
                                }
                            }


                        )
                    )
                )
            }
            // Returning false leaves the long click unconsumed.
            false
        }

        this.isClickable = true
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        this.isLongClickable = true

        // Backing fields are set here instead of the properties, so no update runs before
        // updateStructure builds the cells.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.MaskedCodeField
            )
            maxLengthValue = typedArray.getInteger(
                R.styleable.MaskedCodeField_maxLength,
                maxLengthValue
            )
            groupLengthValue = typedArray.getInteger(
                R.styleable.MaskedCodeField_groupLength,
                groupLengthValue
            )
            charWidthPxValue = typedArray.getDimensionPixelSize(
                R.styleable.MaskedCodeField_charWidth,
                charWidthPxValue
            )
            groupDividerWidthPxValue = typedArray.getDimensionPixelSize(
                R.styleable.MaskedCodeField_groupDividerWidth,
                groupDividerWidthPxValue
            )
            textSizePxValue = typedArray.getDimensionPixelSize(
                R.styleable.MaskedCodeField_textSize,
                textSizePxValue
            )
            typedArray.getString(
                R.styleable.MaskedCodeField_textFont
            )?.let {
                textFontValue = getFontFromAssets(it)
            }
            textColorValue = typedArray.getColor(
                R.styleable.MaskedCodeField_textColor,
                textColorValue
            )
            hintColorValue = typedArray.getColor(
                R.styleable.MaskedCodeField_hintColor,
                hintColorValue
            )
            // The XML value skips the text filter and the callback, since both are still their
            // defaults at this point.
            rawValue = typedArray.getString(
                R.styleable.MaskedCodeField_value
            ) ?: rawValue
            hintPlaceholderCharacterValue = typedArray.getString(
                R.styleable.MaskedCodeField_hintPlaceholderCharacter
            ) ?: hintPlaceholderCharacterValue
            isLocked = typedArray.getBoolean(
                R.styleable.MaskedCodeField_isLocked,
                isLocked
            )
            val textTypeCode = typedArray.getInteger(
                R.styleable.MaskedCodeField_textType,
                TEXT_TYPE_CODE_NONE
            )
            // A missing attribute maps to NONE and keeps the default Latin type; any code other
            // than those listed throws.
            when (textTypeCode) {
                TEXT_TYPE_CODE_NONE -> {}
                TEXT_TYPE_CODE_LATIN_LETTERS_AND_DIGITS -> textType =
                    TextType.LatinLettersAndDigits

                TEXT_TYPE_CODE_DIGITS_ONLY -> textType = TextType.DigitsOnly

                else -> throw WrongValue.Error("textTypeCode: $textTypeCode")
            }
            // The TypedArray is recycled after the last read.
            typedArray.recycle()
        }

        updateStructure()
        
    }

    companion object {
        // Values of the textType XML attribute
        private const val TEXT_TYPE_CODE_NONE = 0x0
        private const val TEXT_TYPE_CODE_LATIN_LETTERS_AND_DIGITS = 0x1
        private const val TEXT_TYPE_CODE_DIGITS_ONLY = 0x2
    }

}
