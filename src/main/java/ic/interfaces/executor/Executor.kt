/*
 * Declares one operation that hands an Action to an implementer to run.
 */
package ic.interfaces.executor

import ic.interfaces.action.Action

interface Executor {

    fun execute(action: Action)
}
