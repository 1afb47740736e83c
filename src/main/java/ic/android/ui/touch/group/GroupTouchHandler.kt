/*
 * Sends one TouchEvent to each handler in a list of children and merges their answers into one
 * directive for the group. For each gesture, keyed by the Down event's id, it keeps each child's
 * last directive and whether any child has captured. That state is removed on Up or Cancel.
 */
package ic.android.ui.touch.group

import ic.android.ui.touch.TouchDirective
import ic.android.ui.touch.TouchEvent
import ic.android.ui.touch.TouchHandler
import ic.interfaces.gettersetter.gettersetter1.ext.createIfNull
import ic.interfaces.iterable.ext.forEach
import ic.struct.list.List
import ic.struct.map.editable.hash.HashMap
import ic.throwables.Break
import ic.util.log.LogLevel
import ic.util.log.globalLogger

private inline fun logV (message: () -> String) {
	val level = LogLevel.Verbose
	if (globalLogger.isLogLevelEnabled(level)) {
		globalLogger.implementLog(level, "GroupTouchHandler", message())
	}
}

@Suppress("LeakingThis")
abstract class GroupTouchHandler : TouchHandler {

	protected abstract val children: List<TouchHandler>

	protected abstract val viewTag: String?

	protected abstract val isFlatSubgroup: Boolean


	private inner class EventChainState {

		val childDirectives = HashMap<TouchHandler, TouchDirective>()

		var isCaptured = false
	}


	/**
	 * Gesture states by Down event id. An entry is created on the first event handled for a
	 * gesture and lives until that gesture's Up or Cancel.
	 */
	private val directivesByDownEventId = HashMap<Long, EventChainState>()


	override fun handleTouchEvent (touchEvent: TouchEvent): TouchDirective {

		val viewTag = this.viewTag

		if (viewTag != null) logV { "${hashCode()}, view: $viewTag, touchEvent: $touchEvent" }

		val eventChainState = directivesByDownEventId.createIfNull(touchEvent.downEvent.id) {
			EventChainState()
		}

		var groupDirective: TouchDirective = TouchDirective.Forget

		// Iterates a copy of the children. Children whose last answer was Forget are skipped. Once
		// any child captures, only children whose last answer was Capture or Spy keep receiving
		// events. For example, if child A captures the Down, child B after it is not called even
		// on that Down.
		children.copy().forEach { child ->

			val oldChildDirective = eventChainState.childDirectives[child] ?: TouchDirective.Watch

			if (viewTag != null) logV { "${hashCode()}, view: $viewTag, touchEvent: $touchEvent, child: $child, oldChildDirective: $oldChildDirective, eventChainState.isCaptured: ${eventChainState.isCaptured}" }

			if (oldChildDirective == TouchDirective.Forget) return@forEach

			if (
				eventChainState.isCaptured &&
				oldChildDirective != TouchDirective.Capture &&
				oldChildDirective != TouchDirective.Spy
			) return@forEach

			val newChildDirective = child.handleTouchEvent(touchEvent)

			if (viewTag != null) logV { "${hashCode()}, view: $viewTag, touchEvent: $touchEvent, child: $child, oldChildDirective: $oldChildDirective, eventChainState.isCaptured: ${eventChainState.isCaptured}, newChildDirective: $newChildDirective" }

			if (newChildDirective == TouchDirective.Capture)
				eventChainState.isCaptured = true

			eventChainState.childDirectives[child] = newChildDirective


			// The group answer only rises, through Forget, Watch, Spy and Capture in that order.
			// Children answering Watch, Spy, Watch give Spy, and a Capture from any child gives
			// Capture.
			if (newChildDirective == TouchDirective.Watch) {

				if (groupDirective == TouchDirective.Forget) groupDirective = TouchDirective.Watch
			}
			else if (newChildDirective == TouchDirective.Spy) {

				if (
					groupDirective == TouchDirective.Forget ||
					groupDirective == TouchDirective.Watch
				) groupDirective = TouchDirective.Spy
			}
			else if (newChildDirective == TouchDirective.Capture) {

				groupDirective = TouchDirective.Capture
			}
			else if (newChildDirective == TouchDirective.Screen) {

				// Screen ends the pass over the children. A flat subgroup passes Screen up, while
				// any other group answers Forget.
				groupDirective = if (isFlatSubgroup) TouchDirective.Screen else TouchDirective.Forget

				// Stops iterating over the remaining children
				throw Break
			}
		}

		if (touchEvent is TouchEvent.Up || touchEvent is TouchEvent.Cancel) {

			directivesByDownEventId[touchEvent.downEvent.id] = null
		}

		if (viewTag != null) logV { "${hashCode()}, view: $viewTag, touchEvent: $touchEvent, groupDirective: $groupDirective" }

		return groupDirective
	}

}
