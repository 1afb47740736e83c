/*
 * Horizontal sliding list of Spanned messages, each row drawn by a MessageItemViewCarrier.
 */
package tma.udrive.ui.sportbank.messages

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import ic.android.ui.view.slide.HorizontalSlideRecyclerListView
import ic.interfaces.getter.Getter

public class MessageSlideView: HorizontalSlideRecyclerListView<Spanned> {


    /**
     * The shorter constructors chain to the three-argument one with null attributes and a zero
     * default style.
     */
    public constructor(context: Context): this(context, null)

    public constructor(context: Context, set: AttributeSet?): this(context,set, 0)


    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)


    /**
     * Call before items can render. The Getter builds a new MessageItemViewCarrier each time it is
     * invoked.
     */
    public fun init() {
        this.open(Getter{ MessageItemViewCarrier() })
    }

}
