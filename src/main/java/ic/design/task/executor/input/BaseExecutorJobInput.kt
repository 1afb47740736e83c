/*
 * Gives executor job inputs value equality: two are equal when the input and both executors are
 * equal. The hash uses only the input, and null hashes to zero.
 */
package ic.design.task.executor.input

abstract class BaseExecutorJobInput<Input> : ExecutorJobInput<Input> {

	override fun hashCode(): Int = input?.hashCode() ?: 0

	override fun equals (other: Any?): Boolean {

		var isEqual = false

		if (other is ExecutorJobInput<*>) {

			if (

					input == other.input &&

					executor == other.executor &&

					callbackExecutor == other.callbackExecutor

			) {

				isEqual = true

			}

		}

		return isEqual

	}

}
