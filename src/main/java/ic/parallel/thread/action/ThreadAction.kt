/*
 * A unit of work whose run method receives a Thread.
 */
package ic.parallel.thread.action

import ic.parallel.thread.Thread

interface ThreadAction {

	fun run (thread: Thread)

}
