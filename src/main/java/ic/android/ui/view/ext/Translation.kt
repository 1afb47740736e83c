/*
 * Exposes the view's translation in pixels, per axis or as a vector, and in dp scaled by
 * screenDensity.
 */
package ic.android.ui.view.ext

import android.view.View
import ic.android.util.units.screenDensity
import ic.base.vectors.float32vector2.Float32Vector2

var View.translationXPx: Float
    set(value) { translationX = value }
    get() = translationX

var View.translationYPx: Float
    set(value) { translationY = value }
    get() = translationY

/**
 * Each read builds a new vector.
 */
var View.translationPx: Float32Vector2
    set(value) {
        translationX = value.x
        translationY = value.y
    }
    get() = Float32Vector2.Constant(
        translationX,
        translationY
    )

/**
 * With screenDensity 2, translationX 30px reads as 15dp, and setting 15dp stores 30px.
 */
var View.translationXDp: Float
    get() = translationX / screenDensity
    set(value) { translationX = value * screenDensity }

var View.translationYDp: Float
    get() = translationY / screenDensity
    set(value) { translationY = value * screenDensity }
