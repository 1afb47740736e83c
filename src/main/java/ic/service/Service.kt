/*
 * Declares a startable, stoppable service whose lifecycle is exposed as one of five State objects.
 */
package ic.service

import ic.interfaces.stoppable.Stoppable

interface Service : Stoppable {

    val state: State

    fun start ()

    sealed class State {
        // True only for Started and Stopping, the states in which work is still in progress.
        abstract val isRunning: Boolean
        object Initial: State() { override val isRunning get() = false }
        object Started: State() { override val isRunning get() = true }
        object Finished: State() { override val isRunning get() = false }
        object Stopping: State() { override val isRunning get() = true }
        object Stopped: State() { override val isRunning get() = false }
    }

}
