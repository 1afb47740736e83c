/*
 * Subclasses the AndroidX ConstraintLayout under this package, keeping its three standard
 * constructors through JvmOverloads.
 */
package ic.android.ui.view.constraint

import android.content.Context
import android.util.AttributeSet

open class ConstraintLayout @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyleAttr)
