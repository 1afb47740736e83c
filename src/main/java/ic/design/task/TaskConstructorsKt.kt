/*
 * Builds a Task whose cancel runs the given lambda.
 */
package ic.design.task

@Suppress("FunctionName")
inline fun Task (
		crossinline cancel: () -> Unit
): Task
= object: Task {

	override fun cancel() = cancel()

}
