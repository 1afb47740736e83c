package ic.android.ui.view.ext

import android.view.View

import ic.base.vectors.float32vector2.Float32Vector2

inline val View.globalTranslationPx: Float32Vector2 get() {

    var globalTranslationPxWithoutTranslation = Float32Vector2.ZERO

    // Sums the translations of this view and all of its ancestor views
    var view: Any? = this

    // Stops at the first parent that is not a View, such as the view root.
    do {

        view as View

        globalTranslationPxWithoutTranslation = globalTranslationPxWithoutTranslation.plus(
            Float32Vector2.Constant(view.translationX, view.translationY)
        )

        view = view.parent

    } while (view is View)

    return globalTranslationPxWithoutTranslation

}
