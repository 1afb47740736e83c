/*
 * Gives any View a Touchable: a view already implementing Touchable is returned as is. For any
 * other view, createIfNull on viewsAsTouchables supplies a TouchableFromView when none is stored.
 */
package ic.android.ui.touch

import android.view.View

import ic.interfaces.gettersetter.gettersetter1.ext.createIfNull
import ic.struct.map.ephemeral.EphemeralKeysMap
import ic.struct.value.ephemeral.Weak

val View.asTouchable: Touchable get() {
	return (this as? Touchable) ?: viewsAsTouchables.createIfNull(this) {
		TouchableFromView(this)
	}
}

/**
 * Each view key is wrapped with the Weak constructor.
 */
private val viewsAsTouchables = EphemeralKeysMap<View, Touchable>(
	::Weak
)
