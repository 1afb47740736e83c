// Stands in for the view properties that the kotlin-android-extensions plugin generated for
// layout/sportbank_card_category_selector.xml (the plugin is gone from Kotlin): each looks its id
// up in the view.
package kotlinx.android.synthetic.main.sportbank_card_category_selector.view

import android.view.View
import android.widget.TextView
import tma.udrive.R

/**
 * There are five separate getters, one per level, each a fresh lookup. Callers that treat the
 * levels as a sequence must gather them into a list themselves.
 */
val View.levelStart: TextView get() = findViewById(R.id.levelStart)
val View.levelA: TextView get() = findViewById(R.id.levelA)
val View.levelB: TextView get() = findViewById(R.id.levelB)
val View.levelC: TextView get() = findViewById(R.id.levelC)
val View.levelD: TextView get() = findViewById(R.id.levelD)
