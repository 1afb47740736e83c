/*
 * Turns an indexed action generator into the action stream a Sheaf runs, handing out actions for
 * indices 0, 1, 2 and so on.
 */
package ic.parallel.beam

import ic.interfaces.iterator.BaseIterator
import ic.parallel.sheaf.Sheaf
import ic.parallel.thread.action.ThreadAction
import ic.throwables.End

abstract class Beam : Sheaf() {

    protected abstract fun generateThreadAction(index: Long): ThreadAction


    protected open val maxActionsCount: Long = Long.MAX_VALUE


    override fun newActionsIterator(): BaseIterator<ThreadAction> {

        return object : BaseIterator<ThreadAction>() {

            var index: Long = 0

            @Throws(End::class)
            override fun get(): ThreadAction {
                // Post-increment means a limit of 3 yields indices 0, 1, 2, and the fourth call
                // throws End.
                if (index >= maxActionsCount) throw End
                return generateThreadAction(index++)
            }

        }

    }

}
