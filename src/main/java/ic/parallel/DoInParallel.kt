/*
 * Runs a set of actions on separate threads and returns their results in input order, or runs a
 * counted number of indexed actions through a Beam. The collection version creates one Thread per
 * action and starts every thread before waiting on any. Each result is written into a fixed-size
 * array at that action's position under a shared Lock. The first Throwable raised by any thread is
 * kept and rethrown once all threads have finished. The counted versions pass each index to the
 * caller's action and return only after the Beam's waitFor returns.
 */
package ic.parallel

import ic.interfaces.iterable.ext.forEach
import ic.parallel.beam.Beam
import ic.parallel.thread.Thread
import ic.parallel.thread.action.ThreadAction
import ic.struct.array.DefaultArray
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.array.ArrayEditableList
import ic.throwables.Skip
import kotlin.jvm.internal.Ref

fun <Result> doInParallel(actions: Collection<() -> Result>): List<Result> {
    val lock = Lock()
    val thrown = Ref.ObjectRef<Throwable?>()
    val array = DefaultArray<Result>(actions.count)
    val list = ArrayEditableList<Thread>()

    var index = 0
    actions.forEach { action ->

        try {
            // The index is copied before the increment so that each thread captures its own slot,
            // so the third action writes to array[2].
            val elementIndex = index
            index++

            list.add(
                object : Thread() {
                    override fun doInBackground() {
                        try {
                            val value = action()
                            lock.synchronized {
                                array[elementIndex] = value
                            }
                        } catch (t: Throwable) {
                            // Only the first failure is kept and rethrown after all threads finish
                            lock.synchronized {
                                if (thrown.element === null) {
                                    thrown.element = t
                                }
                            }
                        }
                    }
                }
            )
        } catch (_: Skip) {}
    }

    // Starting every thread before awaiting any lets the actions overlap instead of running one
    // after another.
    list.forEach {
        it.start()
    }
    list.forEach {
        it.waitFor()
    }

    // If any action failed, the collected results are not returned.
    thrown.element?.let { throw it }

    return array
}

fun doInParallel(actionsCount: Long, maxThreadsCount: Int = Int.MAX_VALUE, action: (thread: Thread, index: Long) -> Unit) {
    object : Beam() {
        override val maxThreadsCount = maxThreadsCount
        override val maxActionsCount = actionsCount
        override fun generateThreadAction(index: Long) =
            object : ThreadAction {
                override fun run(thread: Thread) { action(thread, index); }
            }
    }.apply {
        start()
        waitFor()
    }
}

fun doInParallel(actionsCount: Int, maxThreadsCount: Int = Int.MAX_VALUE, action: (thread: Thread, index: Int) -> Unit) {
    object : Beam() {
        override val maxThreadsCount = maxThreadsCount
        /**
         * The count is widened to Long for Beam, and each index is narrowed back with toInt before
         * it reaches the caller's action.
         */
        override val maxActionsCount = actionsCount.toLong()
        override fun generateThreadAction(index: Long) =
            object : ThreadAction {
                override fun run(thread: Thread) { action(thread, index.toInt()); }
            }
    }.apply {
        start()
        waitFor()
    }
}
