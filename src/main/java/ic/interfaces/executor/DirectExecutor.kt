/*
 * No queue: execute returns after the action has run, and the action's exceptions reach the
 * caller.
 */
package ic.interfaces.executor

import ic.interfaces.action.Action

/**
 * Runs each action at once on the calling thread.
 */
object DirectExecutor : Executor {

	override fun execute(action: Action) = action.run()

}
