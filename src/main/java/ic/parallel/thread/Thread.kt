/*
 * Wraps a java.lang.Thread in a reusable service. Start spawns a JVM thread that runs
 * doInBackground, and stop interrupts that thread and joins it. The body may call canBeStoppedHere
 * to exit cooperatively. The javaThread field is guarded by the instance lock and cleared however
 * the body ends.
 */
package ic.parallel.thread

import ic.parallel.thread.action.ThreadAction
import ic.service.BaseService
import ic.service.Service
import ic.throwables.WrongCall

abstract class Thread : BaseService() {


    class FromThreadAction (private val action: ThreadAction) : Thread() {

        override fun doInBackground() { action.run(this) }

    }


    override val isReusable: Boolean get() = true


    protected abstract fun doInBackground()


    @Synchronized override fun implementStart() {

        javaThread = java.lang.Thread {

            try {

                doInBackground()

                // Only normal completion reaches notifyFinished; Stop and interrupts skip it, and
                // other throwables leave the JVM thread.
                notifyFinished()

            } catch (stop: Stop) {

                // Stopped from canBeStoppedHere

            } catch (e: InterruptedException) {

                // Interrupted by implementStop

            } finally {

                synchronized(this) { javaThread = null }

            }

        }

        javaThread!!.start()

    }


    override fun implementStop() {

        synchronized(this) {

            // A thread that never started or has already finished needs no interrupt.
            val javaThread_ = javaThread ?: return

            if (!javaThread_.isAlive) return

            javaThread_.interrupt()

        }

        waitFor()

    }


    fun canBeStoppedHere() {

        if (java.lang.Thread.currentThread() != javaThread) throw WrongCall.Runtime("canBeStoppedHere can be called only from receiver thread")

        if (state is Service.State.Stopping) throw Stop

    }


    override fun waitFor() {

        synchronized(this) { javaThread }?.join()

    }


    private var javaThread: java.lang.Thread? = null

    /**
     * A singleton with no stack trace, so throwing it to unwind is cheap.
     */
    private object Stop : Throwable() { override fun fillInStackTrace() = null }


}
