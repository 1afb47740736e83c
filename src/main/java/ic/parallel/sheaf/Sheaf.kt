/*
 * Runs actions from an iterator on a bounded set of threads. When an action ends or throws, its
 * thread removes itself and starts a replacement with the next action, until the iterator ends or
 * the service is stopping. Every add, remove and iterator.get happens under the threads lock, so
 * the iterator is never read concurrently.
 */
package ic.parallel.sheaf

import ic.interfaces.iterable.ext.forEach
import ic.interfaces.iterator.Iterator
import ic.parallel.sleepTill
import ic.parallel.thread.Thread
import ic.parallel.thread.action.ThreadAction
import ic.service.BaseService
import ic.service.Service
import ic.throwables.Break
import ic.throwables.End

abstract class Sheaf : BaseService() {


    protected abstract val maxThreadsCount: Int


    protected abstract fun newActionsIterator(): Iterator<ThreadAction>


    override fun implementStart() {

        // A fresh iterator is taken on each start, so the reusable sheaf begins its sequence
        // again.
        val iterator = newActionsIterator()

        synchronized(threads) {

            iterator.forEach {

                addThread(iterator = iterator, action = it)

                // Break ends the loop once maxThreadsCount threads run, before another action is
                // taken; e.g. with 64 threads and 1000 actions, the remaining 936 are handed out as
                // threads finish.
                if (threads.size >= maxThreadsCount) throw Break

            }

        }

    }


    // Each finished thread is replaced by a new one running the next action, unless the sheaf is stopping
    @Suppress("LocalVariableName")
    private fun addThread(iterator: Iterator<ThreadAction>, action: ThreadAction) {

        val thread = object : Thread() {

            override fun doInBackground() {


                val _this = this

                try {

                    action.run(_this)

                } catch (e: Throwable) {

                    // A failing action still gets a replacement thread before its throwable is
                    // rethrown.
                    synchronized(threads) {

                        threads.remove(_this)

                        // Returning here, when stopping or on End, swallows the throwable instead
                        // of rethrowing it.
                        if (this@Sheaf.state is Service.State.Stopping) return

                        addThread(iterator = iterator, action = try { iterator.get() } catch (end: End) { return })

                    }

                    throw e

                }

                synchronized(threads) {

                    threads.remove(_this)

                    if (this@Sheaf.state !is Service.State.Stopping) {

                        addThread(iterator = iterator, action = try { iterator.get() } catch (end: End) { return })

                    }

                }


            }

        }

        threads.add(thread)

        thread.start()

    }


    override val isReusable: Boolean get() = true

    override fun implementStop() {

        synchronized(threads) {

            for (thread in threads) {

                // Each stop runs on a helper thread, so this loop does not wait while holding the
                // lock that finishing threads need to remove themselves.
                object : Thread() {

                    override fun doInBackground() { thread.stopIfNeeded() }

                }.start()

            }

        }

        waitFor()

    }


    /**
     * Removal and replacement happen under one lock, so the set is empty only when no replacement
     * is pending.
     */
    override fun waitFor() { sleepTill { synchronized(threads) { threads.isEmpty() } } }


    val threads = HashSet<Thread>()


}
