/*
 * Builds a Beam from a lambda; each action captures its own index and passes it, with the running
 * thread, to the lambda.
 */
package ic.parallel.beam

import ic.parallel.thread.Thread
import ic.parallel.thread.action.ThreadAction

fun Beam(

    actionsCount: Long = Long.MAX_VALUE,

    maxThreadsCount: Int = 64,

    action: (
        thread: Thread,
        index: Long
    ) -> Unit

) = object : Beam() {

    override val maxActionsCount: Long get() = actionsCount

    override val maxThreadsCount: Int get() = maxThreadsCount

    // The index is fixed when the action is created, not read later.
    override fun generateThreadAction(index: Long) = ThreadAction { thread -> action(thread, index) }

}
