/*
 * Runs the Service lifecycle on top of two abstract hooks. start moves the state to Started under
 * the object's monitor and then calls implementStart outside it. stop moves Started to Stopping,
 * calls implementStop, then sets Stopped. A subclass calls notifyFinished when its work ends by
 * itself, and waitFor waits while the state is Started or Stopping.
 */
package ic.service

import ic.parallel.sleepWhile
import ic.throwables.CalledTwiceTwice
import ic.throwables.NotNeeded
import ic.throwables.WrongState

abstract class BaseService : Service {

    protected abstract fun implementStart()

    protected abstract fun implementStop()

    /**
     * When false, start after Finished or Stopped throws CalledTwiceTwice.Runtime instead of
     * running again.
     */
    protected abstract val isReusable: Boolean


    private var currentState: Service.State = Service.State.Initial

    final override val state: Service.State
        get () = synchronized(this) { currentState }

    /**
     * JVM monitors are reentrant, so start and notifyFinished can call this while they already
     * hold the same lock.
     */
    private fun setState (value: Service.State) = synchronized(this) {
        currentState = value
    }

    fun isRunning () = state.isRunning


    /**
     * Started becomes Finished. In Stopping the stop path will set Stopped, so nothing changes
     * here. Initial, Finished or Stopped throw WrongState.Runtime.
     */
    protected fun notifyFinished () = synchronized(this) {
        when (state) {
            Service.State.Started -> setState(Service.State.Finished)
            Service.State.Stopping -> {}// Nothing to do
            else -> throw WrongState.Runtime("state: $state")
        }
    }

    override fun start () {
        synchronized(this) {
            when (state) {
                Service.State.Initial -> {}// State can be changed to Started
                Service.State.Started -> throw NotNeeded.Runtime()
                Service.State.Finished -> {
                    if (!isReusable) throw CalledTwiceTwice.Runtime(
                        "This service is not reusable"
                    )
                }
                Service.State.Stopping -> throw WrongState.Runtime()
                Service.State.Stopped -> {
                    if (!isReusable) throw CalledTwiceTwice.Runtime(
                        "This service is not reusable"
                    )
                }
            }
            // The state is set before implementStart runs, so a notifyFinished called from inside
            // the hook finds Started rather than throwing.
            setState(Service.State.Started)
        }
        // Runs outside the lock, so another thread may call stop while startup is still in
        // progress.
        implementStart()
    }

    @Throws(NotNeeded::class)
    fun stopOrThrowNotNeeded () {
        synchronized(this) {
            if (state == Service.State.Started) {
                setState(Service.State.Stopping)
            } else {
                throw NotNeeded()
            }
        }
        // Runs outside the lock; if implementStop throws, the state stays Stopping.
        implementStop()
        setState(Service.State.Stopped)
    }

    override fun stop () {
        try {
            stopOrThrowNotNeeded()
        } catch (notNeeded: NotNeeded) {
            throw NotNeeded.Runtime(notNeeded)
        }
    }

    /**
     * Only the checked NotNeeded is caught, so calling this when the state is not Started does
     * nothing.
     */
    fun stopIfNeeded () {
        try {
            stopOrThrowNotNeeded()
        } catch (notNeeded: NotNeeded) {}
    }

    /**
     * Waits while isRunning is true, which covers both Started and Stopping.
     */
    open fun waitFor () {
        sleepWhile { isRunning() }
    }

}
