/*
 * Wraps a plain lambda as a ThreadAction, whose run forwards the thread to it.
 */
package ic.parallel.thread.action

import ic.parallel.thread.Thread

fun ThreadAction (

	doInBackground: (thread: Thread) -> Unit

): ThreadAction = object : ThreadAction {

	override fun run (thread: Thread) { doInBackground(thread) }

}
