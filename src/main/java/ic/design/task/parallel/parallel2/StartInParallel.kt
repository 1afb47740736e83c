/*
 * Starts two jobs at once with separate inputs and delivers the results through plain function
 * arguments. It wraps the jobs in a PairingParallelJob2 and passes the inputs as a Pair. The
 * callback it supplies splits the paired outputs back into two arguments and routes a wrapped
 * failure to the handler for the job that produced it.
 */
package ic.design.task.parallel.parallel2

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task

fun <
		Input1,
		Input2,
		Output1,
		Output2,
		Failure1,
		Failure2
		>
startInParallel(
	job1: JobWithFailure<Input1, Output1, Failure1>,
	job2: JobWithFailure<Input2, Output2, Failure2>,
	input1: Input1,
	input2: Input2,
	onFinish: () -> Unit,
	onFailure1: (failure1: Failure1) -> Unit,
	onFailure2: (failure2: Failure2) -> Unit,
	onSuccess: (output1: Output1, output2: Output2) -> Unit
)
	: Task?
{
	class FunctionObject : PairingParallelJob2<
			Input1,
			Input2,
			Output1,
			Output2,
			Failure1,
			Failure2
			>()
	{

		override fun getSourceJob1() = job1

		override fun getSourceJob2() = job2

	}


	// Returns the combined job's Task, which is null when neither job left anything to cancel.
	return FunctionObject().start(
		input = Pair(input1, input2),
		callback = object : JobCallbackWithFailure<Pair<Output1, Output2>, PairingParallelJob2.Failure<Failure1, Failure2>>() {

			override fun onFinish() = onFinish()

			override fun onFailure(failure: PairingParallelJob2.Failure<Failure1, Failure2>) {

				// Exhaustive without an else branch because Failure is sealed with exactly these
				// two subclasses.
				when (failure) {

					is PairingParallelJob2.Failure.FromJob1 -> onFailure1(failure.failure1)

					is PairingParallelJob2.Failure.FromJob2 -> onFailure2(failure.failure2)

				}
			}

			override fun onSuccess(output: Pair<Output1, Output2>) {
				val output1 = output.first
				val output2 = output.second

				onSuccess(output1, output2)
			}

		}
	)
}
