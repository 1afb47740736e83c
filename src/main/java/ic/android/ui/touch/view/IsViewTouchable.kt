/*
 * Touchable means enabled; the extension, renamed for Java so the two forms do not clash, forwards
 * to the plain function.
 */
package ic.android.ui.touch.view

import android.view.View

/**
 * A touchable view routes platform touch events through its own touch handler; a disabled one
 * leaves them to the platform dispatch.
 */
fun isViewTouchable(view: View) = view.isEnabled

@JvmName("isViewTouchableExtension")
fun View.isViewTouchable() = isViewTouchable(this)
