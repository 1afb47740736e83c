/*
 * Whether AnimationFrameAction's loop is posted; guards against starting a second loop.
 */
package ic.android.ui.anim.impl

var isAnimationRunning = false
