/*
 * A FrameLayout that shows the view of one GenerativeCarrier at a time and swaps carriers using
 * ViewTransition animations. setViewCarrier either updates the state of the carrier already shown
 * or closes the current one and opens the new one, then calls initState and resumeIfNeeded. A
 * closed view stays a child until its close transition finishes. closingTransitions, keyed by
 * carrier, lets a carrier that is set again during that time cancel the pending close and reuse
 * its still-attached view. The overloads only fill in Unit for the state or the internal
 * transition.
 */
package ic.android.ui.viewcarrier

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import ic.android.ui.transition.ViewTransition
import ic.android.ui.view.frame.FrameLayout
import ic.android.ui.viewcarrier.ViewCarrier.Environment
import ic.base.vectors.int32vector2.Int32Vector2
import ic.interfaces.cancelable.Cancelable
import ic.pattern.carrier.Carrier
import ic.pattern.carrier.GenerativeCarrier

@Deprecated("Use SwitchView")
open class CarrierView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {
	
	init {
		// Turning off clipping lets children draw outside this view's bounds and padding, so
		// content moved by a transition is not cut off at the frame edge.
		setClipChildren(false)
		setClipToPadding(false)
	}
	
	
	
	/**
	 * Holds a view that is still attached while its close transition runs, together with the job
	 * that can cancel that transition.
	 */
	private class ClosingTransition(
		val view: View,
		val transitionJob: Cancelable
	)
	
	
	private var viewCarrier: GenerativeCarrier<View, *, Environment, *>? = null
	private var contentView: View? = null
	private val environmentData = Environment(context as Activity, parentView = this)
	
	/**
	 * Holds at most one entry per carrier. An entry exists only while that carrier's close
	 * transition is pending.
	 */
	private val closingTransitions = mutableMapOf<Carrier<View, *, Environment, *>, ClosingTransition>()
	
	
	/**
	 * Requires viewCarrier to be set already. If the carrier is still closing, its job is
	 * cancelled and the attached view becomes the content again. Otherwise openIfNeeded produces a
	 * view, which is added as a child.
	 */
	private fun implementOpen(transition: ViewTransition) {
		viewCarrier!!.let { viewCarrier ->
			val closingView = closingTransitions[viewCarrier]?.also {
				closingTransitions.remove(viewCarrier)
				it.transitionJob.cancel()
			}
			if (closingView == null) {
				contentView = viewCarrier.openIfNeeded(environmentData).also {
					addView(it)
				}
			} else {
				contentView = closingView.view
			}
		}
		// The size is taken from measuredWidth and measuredHeight, which are 0 by 0 before the
		// first measure pass.
		transition.implementOpenTransition(
			contentView!!,
			Int32Vector2(measuredWidth, measuredHeight)
		)
	}
	
	/**
	 * The current view and carrier are captured in locals, so the completion callback acts on them
	 * even after the fields point to a newer carrier. The callback drops the map entry, closes the
	 * carrier if asked, and removes the view.
	 */
	private fun implementClose(toCloseViewCarrier: Boolean, viewTransition: ViewTransition) {
		val contentView = contentView!!
		val viewCarrier = viewCarrier!!
		viewTransition.implementCloseTransition(
			contentView,
			Int32Vector2(measuredWidth, measuredHeight)
		) {
			if (closingTransitions.containsKey(viewCarrier)) {
				closingTransitions.remove(viewCarrier)
			}
			if (toCloseViewCarrier) {
				viewCarrier.close()
			}
			removeView(contentView)
		}?.let {
			closingTransitions[viewCarrier] = ClosingTransition(contentView, it)
		}
	}
	
	
	
	/**Sets the current child view-carrier, with an internal [CarrierTransition].
	 * @param toCloseCurrentViewCarrier - whether the current view-carrier shall be closed **/
	fun <State: Any, CarrierTransition: Any> setViewCarrier(
		viewCarrier: GenerativeCarrier<View, State, Environment, CarrierTransition>,
		state: State,
		toCloseCurrentViewCarrier: Boolean = true,
		externalTransition: ViewTransition = ViewTransition.None,
		internalTransition: CarrierTransition
	) {
		// An identity match skips the external transition and reopening entirely. Only the
		// carrier's own state transition is applied.
		if (viewCarrier === this@CarrierView.viewCarrier) {
			viewCarrier.setState(state, internalTransition)
		} else {
			// On the first call there is nothing shown yet, so only the open path runs.
			this@CarrierView.viewCarrier?.let {
				implementClose(toCloseCurrentViewCarrier, externalTransition)
			}
			// The field must be assigned before implementOpen, which reads it with !!. initState
			// follows once the view is opened and attached, and resumeIfNeeded comes last.
			this@CarrierView.viewCarrier = viewCarrier
			implementOpen(externalTransition)
			viewCarrier.initState(state)
			viewCarrier.resumeIfNeeded()
		}
	}
	
	
	/**Sets the current child view-carrier.
	 * @param toCloseCurrentViewCarrier - whether the current view-carrier shall be closed **/
	fun <State: Any> setViewCarrier(
		viewCarrier: GenerativeCarrier<View, State, Environment, Unit>,
		state: State,
		toCloseCurrentViewCarrier: Boolean = true,
		externalTransition: ViewTransition = ViewTransition.None
	) = setViewCarrier(
		viewCarrier = viewCarrier,
		state = state,
		toCloseCurrentViewCarrier = toCloseCurrentViewCarrier,
		externalTransition = externalTransition,
		internalTransition = Unit
	)
	
	
	/**Sets the current child view-carrier, with an internal [CarrierTransition].
	 * @param toCloseCurrentViewCarrier - whether the current view-carrier shall be closed **/
	fun <CarrierTransition: Any> setViewCarrier(
		viewCarrier: GenerativeCarrier<View, Unit, Environment, CarrierTransition>,
		toCloseCurrentViewCarrier: Boolean = true,
		externalTransition: ViewTransition = ViewTransition.None,
		internalTransition: CarrierTransition
	) = setViewCarrier(
		viewCarrier = viewCarrier,
		state = Unit,
		toCloseCurrentViewCarrier = toCloseCurrentViewCarrier,
		externalTransition = externalTransition,
		internalTransition = internalTransition
	)
	
	
	/**Sets the current child view-carrier.
	 * @param toCloseCurrentViewCarrier - whether the current view-carrier shall be closed **/
	fun setViewCarrier(
		viewCarrier: GenerativeCarrier<View, Unit, Environment, Unit>,
		toCloseCurrentViewCarrier: Boolean = true,
		externalTransition: ViewTransition = ViewTransition.None
	) = setViewCarrier(
		viewCarrier = viewCarrier,
		state = Unit,
		toCloseCurrentViewCarrier = toCloseCurrentViewCarrier,
		externalTransition = externalTransition,
		internalTransition = Unit
	)
	
	
	/**
	 * With toCloseViewCarrier set to false, the view is removed but the carrier is not closed.
	 * Clearing the field means the next setViewCarrier opens without trying to close anything.
	 */
	fun close(
		toCloseViewCarrier: Boolean = true,
		viewTransition: ViewTransition = ViewTransition.None
	) {
		viewCarrier?.let {
			implementClose(toCloseViewCarrier, viewTransition)
		}
		viewCarrier = null
	}
	
	
}
