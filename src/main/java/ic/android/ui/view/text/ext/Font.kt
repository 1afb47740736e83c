/*
 * Exposes a TextView's typeface as a nullable, writable font property.
 */
package ic.android.ui.view.text.ext

import android.graphics.Typeface
import android.widget.TextView

var TextView.font: Typeface?
    get() =
        typeface

    set(typeface) {
        this.typeface = typeface
    }
