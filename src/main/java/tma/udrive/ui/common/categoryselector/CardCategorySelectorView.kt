/*
 * A horizontal selector that places a car image over one of five card category positions (Start,
 * A, B, C, D) and moves it between them when a label is tapped, or when the car is dragged and
 * released. The pixel positions are computed once from the screen width. getCategoryPositionPx
 * maps each category to its centre, and every car, underscore and pointer translation is that
 * centre minus a fixed offset. Taps and drag releases set isInvokedByUserInteraction, start the
 * underscore animation and call setSelectedCardCategory. That call animates the car, pulses the
 * rear lights on downgrades and reports the change to the registered action. Each running
 * animation is held in a Cancelable field so that a later drag or selection can stop it.
 */
package tma.udrive.ui.common.categoryselector

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import ic.android.ui.activity.screenSizePx
import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.drag.HorizontalDragHandler
import ic.android.ui.touch.ext.handleTouchEvent
import ic.android.ui.touch.view.isViewTouchable
import ic.android.ui.view.frame.FrameLayout
import ic.android.ui.view.linear.LinearLayout
import ic.android.ui.view.screening.ScreeningView
import ic.android.ui.view.viewgroup.inflateContent
import ic.android.util.units.screenDensity
import ic.anim.animateValue
import ic.anim.interpolator.SmoothInterpolator
import ic.anim.runner.AnimationRunner
import ic.base.kfunctions.DoNothing2
import ic.interfaces.cancelable.Cancelable
import ic.interfaces.iterable.ext.findMinByFloat32
import ic.math.abs
import ic.throwables.Empty
import tma.udrive.R
import tma.udrive.model.cardcategory.CardCategory

/**
 * Inflates the category row and owns the selection state. The hosting context must be an Activity,
 * because the first init block casts it to read the screen size.
 */
@SuppressLint("ClickableViewAccessibility")
open class CardCategorySelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Start's centre is fixed at 40dp from the left, unlike A to D, which are measured back from
     * the right edge.
     */
    private var positionStartPx: Float = 0f

    /**
     * D's centre sits 41dp in from the right of the layout width. C, B and A follow 50dp apart to
     * its left. For a 360dp screen at density 1 this gives D=271, C=221, B=171, A=121 and
     * Start=40.
     */
    private var positionDPx: Float = 0f

    private var positionCPx: Float = 0f

    private var positionBPx: Float = 0f

    private var positionAPx: Float = 0f

    /**
     * The category marked by categoryPointer. A drag's Move step reads it, so
     * setActualCardCategory must run before the first drag or the lateinit access throws.
     */
    internal lateinit var actualCardCategory: CardCategory

    /**
     * True only between a tap or drag handler and the next setSelectedCardCategory call. That call
     * passes the flag to the listener and clears it, so programmatic calls report false.
     */
    protected var isInvokedByUserInteraction = false

    /**
     * The car movement started by setSelectedCardCategory. Every drag event cancels it, so the
     * finger takes over from a running animation.
     */
    protected var animationTask: Cancelable? = null

    protected var underscoreAnimationTask: Cancelable? = null

    /**
     * The rear-lights fade. It is cancelled before each new fade so that two fades never write the
     * alpha at once.
     */
    protected var rearLightsAnimationTask: Cancelable? = null

    init {
        // Must run first, because every findViewById below and in the handlers needs these
        // children to exist.
        inflateContent(R.layout.card_category_selector)

        // The width is taken as the full screen width minus 48dp. The cast throws if the context
        // is not an Activity.
        val layoutWidth = (this.context as Activity).screenSizePx.x - 48f * screenDensity
        positionStartPx = 40f * screenDensity
        positionDPx = layoutWidth - 41f * screenDensity
        positionCPx = positionDPx - 50f * screenDensity
        positionBPx = positionCPx - 50f * screenDensity
        positionAPx = positionBPx - 50f * screenDensity

        // A label tap marks the change as user-made, slides the underscore toward the label and
        // animates the car there. The five tap handlers differ only in the category.
        findViewById<AppCompatTextView>(R.id.categoryStart).setOnClickListener {
            isInvokedByUserInteraction = true
            underscoreAnimation(CardCategory.Start)
            setSelectedCardCategory(newCardCategory = CardCategory.Start, toAnimate = true)
        }

        findViewById<AppCompatTextView>(R.id.categoryA).setOnClickListener {
            isInvokedByUserInteraction = true
            underscoreAnimation(CardCategory.A)
            setSelectedCardCategory(newCardCategory = CardCategory.A, toAnimate = true)
        }

        findViewById<AppCompatTextView>(R.id.categoryB).setOnClickListener {
            isInvokedByUserInteraction = true
            underscoreAnimation(CardCategory.B)
            setSelectedCardCategory(newCardCategory = CardCategory.B, toAnimate = true)
        }
        findViewById<AppCompatTextView>(R.id.categoryC).setOnClickListener {
            isInvokedByUserInteraction = true
            underscoreAnimation(CardCategory.C)
            setSelectedCardCategory(newCardCategory = CardCategory.C, toAnimate = true)
        }

        findViewById<AppCompatTextView>(R.id.categoryD).setOnClickListener {
            isInvokedByUserInteraction = true
            underscoreAnimation(CardCategory.D)
            setSelectedCardCategory(newCardCategory = CardCategory.D, toAnimate = true)
        }

        // Dragging the car moves it freely; on release it snaps to the nearest category
        findViewById<FrameLayout>(R.id.carView).highPriorityTouchHandler = (
            object : HorizontalDragHandler() {

                // The car's centre at touch-down. Move and Up add the finger's offset to it.
                var downPositionPx: Float = 0f

                override fun onDragEvent(dragEvent: TouchEvent) {
                    // Every drag event stops the car and underscore animations, so the finger
                    // alone sets their translation.
                    animationTask?.cancel()
                    animationTask = null
                    underscoreAnimationTask?.cancel()
                    underscoreAnimationTask = null
                    when(dragEvent) {
                        is TouchEvent.Down -> {
                            // Turns the car's translationX back into a centre by adding the 35dp
                            // that the setters subtract.
                            downPositionPx = findViewById<LinearLayout>(R.id.carWithUnderscore).translationX + 35f * screenDensity
                        }
                        is TouchEvent.Move -> {
                            val closestCategoryPositionPx = getCategoryPositionPx(actualCardCategory)
                            val newX = downPositionPx + dragEvent.relativePositionPx.x
                            findViewById<LinearLayout>(R.id.carWithUnderscore).translationX = newX - 35f * screenDensity
                            findViewById<FrameLayout>(R.id.category_underscore_layout).translationX = newX - 35f * screenDensity
                            // The underscore fades in as the car leaves the actual category: alpha
                            // is 0 on it and 1 at 16dp or more away. For example, 8dp away gives
                            // 0.5, and the clamp holds larger distances at 1.
                            var underscoreAlpha = abs(newX - closestCategoryPositionPx) / (16f * screenDensity)
                            if (underscoreAlpha < 0f) underscoreAlpha = 0f else if (underscoreAlpha > 1f) underscoreAlpha = 1f
                            findViewById<View>(R.id.categoryUnderscore).alpha = underscoreAlpha
                        }

                        is TouchEvent.Up -> { val newX = downPositionPx + dragEvent.relativePositionPx.x
                            val targetCategory: CardCategory = try {
                                // Picks the category whose centre is nearest the release point. In
                                // the 360dp example, a release at 150 is 21 from B (171) and 29
                                // from A (121), so B wins. An empty CardCategory.all would throw
                                // an unchecked Empty.Runtime.
                                CardCategory.all.findMinByFloat32 { cardCategory -> abs(getCategoryPositionPx(cardCategory) - newX) }
                            } catch (empty: Empty) { throw Empty.Runtime(empty) }
                            isInvokedByUserInteraction = true
                            underscoreAnimation(targetCategory)
                            setSelectedCardCategory(newCardCategory = targetCategory, toAnimate = true)
                        }

                        is TouchEvent.Cancel -> {
                            // A cancelled gesture reselects the current category and reports it to
                            // the listener as a user action.
                            isInvokedByUserInteraction = true
                            setSelectedCardCategory(newCardCategory = selectedCardCategory, toAnimate = true)
                        }
                    }
                }
            }
        )
    }

    /**
     * Declared after the first init block, so this initializer runs after the handlers are
     * attached. That order works because the handlers read the property only when they are
     * invoked.
     */
    var selectedCardCategory: CardCategory = CardCategory.A

    /**
     * Receives the new category and whether a user gesture caused it. It does nothing until
     * setOnSelectedCategoryChangedAction replaces it.
     */
    private var onSelectedCategoryChangedAction: (CardCategory, Boolean) -> Unit = DoNothing2

    /**
     * Reads XML attributes: index 1 is the car drawable and index 0 the bottom view colour, with
     * uDriveYellow as the getColor default.
     */
    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.CardCategorySelectorView).apply {
                if (hasValue(1)) {
                    setCarImage(carImage = getDrawable(1))
                }
                if (hasValue(0)) {
                    setBottomViewColor(
                        bottomViewColor = getColor(
                            0,
                            ResourcesCompat.getColor(this@CardCategorySelectorView.resources, R.color.uDriveYellow, null)
                        )
                    )
                }
                // Returns the TypedArray to the system, so it must not be read after this line.
                recycle()
            }
        }
    }

    private fun underscoreAnimation(targetCategory: CardCategory) {
        // Starts from the underscore's current centre, so a tap during a move continues from where
        // the underscore is. It then eases to the target over 1024ms.
        val startX = findViewById<FrameLayout>(R.id.category_underscore_layout).translationX + 35f * screenDensity
        underscoreAnimationTask = animateValue(
            from = startX,
            to = getCategoryPositionPx(targetCategory),
            durationMs = 1024L,
            interpolator = SmoothInterpolator,
            onFrame = { offset: Float ->
                findViewById<FrameLayout>(R.id.category_underscore_layout).translationX = offset - 35f * screenDensity
            }
        )
    }

    /**
     * Records the new selection and animates the car and underscore from the previous category's
     * centre to the new one. The duration is 768ms per CardCategory.calculateDistance step on a
     * downgrade and 512ms per step otherwise, so a two-step downgrade takes 1536ms. With toAnimate
     * set, a downgrade first fades the rear lights up over 256ms, and they fade out once the move
     * completes. The listener is called immediately, not when the move ends.
     */
    fun setSelectedCardCategory(
        newCardCategory: CardCategory,
        toAnimate: Boolean,
    ) {
        // Saved before overwriting, because both the downgrade check and the animation start point
        // need the previous category.
        val lastCardCategory = selectedCardCategory
        selectedCardCategory = newCardCategory

        val isDowngrade = CardCategory.isDowngrade(
            oldCardCategory = lastCardCategory,
            newCardCategory = newCardCategory,
        )
        val distance = CardCategory.calculateDistance(
            oldCardCategory = lastCardCategory,
            newCardCategory = newCardCategory,
        )
        if(toAnimate && isDowngrade) {
            rearLightsAnimationTask?.cancel()
            // The fade starts from the current alpha, so an interrupted fade continues without a
            // jump.
            val endValue = findViewById<AppCompatImageView>(R.id.carRearLightsView).alpha
            rearLightsAnimationTask = animateValue(
                from = endValue,
                to = 1f,
                durationMs = 256L,
                interpolator = SmoothInterpolator,
                onFrame = { value ->
                    findViewById<AppCompatImageView>(R.id.carRearLightsView).alpha = value
                },
            )
        }
        val animationDuration = ((if(isDowngrade) 768 else 512) * distance).toLong()
        // Cancelled before the new move starts; otherwise two animations would write translationX
        // on the same frames.
        animationTask?.cancel()
        animationTask = animateValue(
            from = getCategoryPositionPx(lastCardCategory),
            to = getCategoryPositionPx(newCardCategory),
            durationMs = animationDuration,
            interpolator = SmoothInterpolator,
            onFrame = { value ->
                findViewById<LinearLayout>(R.id.carWithUnderscore).translationX = value - 35f * screenDensity
                findViewById<FrameLayout>(R.id.category_underscore_layout).translationX = value - 35f * screenDensity
            },
            // Once the car has arrived, the rear lights fade out again
            onComplete = {
                if (toAnimate) {
                    rearLightsAnimationTask?.cancel()
                    rearLightsAnimationTask = animateValue(
                        from = findViewById<AppCompatImageView>(R.id.carRearLightsView).alpha,
                        to = 0f,
                        durationMs = 256L,
                        interpolator = SmoothInterpolator,
                        onFrame = { value ->
                            findViewById<AppCompatImageView>(R.id.carRearLightsView).alpha = value
                        }
                    )
                }
            },
        )
        onSelectedCategoryChangedAction(
            newCardCategory,
            isInvokedByUserInteraction,
        )
        // Cleared after the callback so the next programmatic call reports false.
        isInvokedByUserInteraction = false
    }

    /**
     * The when has no else branch, so it must cover every CardCategory value, and adding a
     * category needs a branch here.
     */
    protected fun getCategoryPositionPx(cardCategory: CardCategory): Float =
        when (cardCategory) {
            CardCategory.Start -> positionStartPx
            CardCategory.A -> positionAPx
            CardCategory.B -> positionBPx
            CardCategory.C -> positionCPx
            CardCategory.D -> positionDPx
        }

    fun setActualCardCategory(cardCategory: CardCategory) {
        actualCardCategory = cardCategory
        // Placed immediately, without animation, and offset by 20dp instead of the car's 35dp.
        findViewById<AppCompatImageView>(R.id.categoryPointer).translationX =
            getCategoryPositionPx(cardCategory) - 20f * screenDensity
    }

    fun setInteractionEnabled(isInteractionEnabled: Boolean) {
        // The screening view is visible while interaction is disabled and gone while it is
        // enabled.
        findViewById<ScreeningView>(R.id.screeningView).visibility =
            if (isInteractionEnabled) GONE else VISIBLE
    }

    fun setOnSelectedCategoryChangedAction(action: (CardCategory, Boolean) -> Unit) {
        onSelectedCategoryChangedAction = action
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean =
        if (isViewTouchable()) {
            // While the view is touchable, events go to touchHandler, and the view claims them
            // unless it answers Forget. Otherwise the default dispatch runs.
            touchHandler.handleTouchEvent(motionEvent) != TouchDirective.Forget
        } else {
            super.dispatchTouchEvent(motionEvent)
        }

    fun setCarImage(carImage: Drawable?) {
        // Passing null clears the car image.
        findViewById<AppCompatImageView>(R.id.car_image_view).setImageDrawable(carImage)
    }

    fun setBottomViewColor(bottomViewColor: Int) {
        findViewById<View>(R.id.bottom_view).setBackgroundColor(bottomViewColor)
    }

}
