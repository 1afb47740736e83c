/*
 * Lets a plain lambda go to any Executor by first building an Action from it.
 */
package ic.interfaces.executor.ext

import ic.interfaces.action.Action
import ic.interfaces.executor.Executor

inline fun Executor.execute(noinline action: () -> Unit) = execute(Action(action))
