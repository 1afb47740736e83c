/*
 * Factory functions named like PairingParallelJob2, so call sites read like constructor calls.
 * They build an instance either from two job suppliers or from two ready job instances. Each call
 * declares a local subclass that captures the arguments and returns a fresh object of it.
 */
package ic.design.task.parallel.parallel2

import ic.design.task.JobWithFailure

fun <
		Input1,
		Input2,
		Output1,
		Output2,
		Failure1,
		Failure2
		>
PairingParallelJob2(
	getSourceJob1: () -> JobWithFailure<Input1, Output1, Failure1>,
	getSourceJob2: () -> JobWithFailure<Input2, Output2, Failure2>
) : PairingParallelJob2<
		Input1,
		Input2,
		Output1,
		Output2,
		Failure1,
		Failure2
		>
{

	// Declared inside the function so its overrides can reach the factory's parameters; it holds
	// no state of its own.
	class FunctionObject : PairingParallelJob2<
			Input1,
			Input2,
			Output1,
			Output2,
			Failure1,
			Failure2
			>()
	{
		override fun getSourceJob1() = getSourceJob1()

		override fun getSourceJob2() = getSourceJob2()
	}


	return FunctionObject()
}


fun <
		Input1,
		Input2,
		Output1,
		Output2,
		Failure1,
		Failure2
		>
PairingParallelJob2(
	sourceJob1: JobWithFailure<Input1, Output1, Failure1>,
	sourceJob2: JobWithFailure<Input2, Output2, Failure2>
) : PairingParallelJob2<
		Input1,
		Input2,
		Output1,
		Output2,
		Failure1,
		Failure2
		>
{

	class FunctionObjectOfJobs : PairingParallelJob2<
			Input1,
			Input2,
			Output1,
			Output2,
			Failure1,
			Failure2
			>()
	{
		// Returns the same captured job objects every time, so repeated starts on this instance
		// reuse those two jobs.
		override fun getSourceJob1() = sourceJob1

		override fun getSourceJob2() = sourceJob2
	}


	return FunctionObjectOfJobs()
}
