/*
 * Factory functions named like ParallelJob2 that build a parallel job from plain functions instead
 * of a subclass. One overload takes suppliers for the two source jobs and the other takes the job
 * instances. Both take the same input-splitting, output-merging and failure-mapping functions.
 * Each call declares a local subclass whose overrides use the captured parameters, and returns a
 * new instance of it.
 */
package ic.design.task.parallel.parallel2

import ic.design.task.JobWithFailure

fun <
		Input,
		Output,
		Failure,
		Input1,
		Input2,
		Output1,
		Output2,
		Failure1,
		Failure2
		>
ParallelJob2(
	getSourceJob1: () -> JobWithFailure<Input1, Output1, Failure1>,
	getSourceJob2: () -> JobWithFailure<Input2, Output2, Failure2>,
	getInput1: (input: Input) -> Input1,
	getInput2: (input: Input) -> Input2,
	getOutput: (output1: Output1, output2: Output2) -> Output,
	getFailureFromFailure1: (failure1: Failure1) -> Failure,
	getFailureFromFailure2: (failure2: Failure2) -> Failure
) : ParallelJob2<
		Input,
		Output,
		Failure,
		Input1,
		Input2,
		Output1,
		Output2,
		Failure1,
		Failure2
		>
{

	// Declared inside the factory so its members can close over the lambdas; it holds no fields of
	// its own.
	class FunctionObject : ParallelJob2<
			Input,
			Output,
			Failure,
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

		override fun getInput1(input: Input) = getInput1(input)

		override fun getInput2(input: Input) = getInput2(input)

		override fun getOutput(output1: Output1, output2: Output2) = getOutput(output1, output2)

		// The parameter is named getFailureFromFailure1 while the override is getFailureFromJob1,
		// so this line reaches the captured lambda with no name clash.
		override fun getFailureFromJob1(failure1: Failure1) = getFailureFromFailure1(failure1)

		override fun getFailureFromJob2(failure2: Failure2) = getFailureFromFailure2(failure2)

	}


	return FunctionObject()
}


fun <
		Input,
		Output,
		Failure,
		Input1,
		Input2,
		Output1,
		Output2,
		Failure1,
		Failure2
		>
ParallelJob2(
	sourceJob1: JobWithFailure<Input1, Output1, Failure1>,
	sourceJob2: JobWithFailure<Input2, Output2, Failure2>,
	getInput1: (input: Input) -> Input1,
	getInput2: (input: Input) -> Input2,
	getOutput: (output1: Output1, output2: Output2) -> Output,
	getFailureFromFailure1: (failure1: Failure1) -> Failure,
	getFailureFromFailure2: (failure2: Failure2) -> Failure
) : ParallelJob2<
		Input,
		Output,
		Failure,
		Input1,
		Input2,
		Output1,
		Output2,
		Failure1,
		Failure2
		>
{

	// Differs from FunctionObject only in that the source-job overrides return the captured job
	// objects, so every start on this instance runs the same two jobs.
	class FunctionObjectOfJobs : ParallelJob2<
			Input,
			Output,
			Failure,
			Input1,
			Input2,
			Output1,
			Output2,
			Failure1,
			Failure2
			>()
	{

		override fun getInput1(input: Input) = getInput1(input)

		override fun getInput2(input: Input) = getInput2(input)

		override fun getOutput(output1: Output1, output2: Output2) = getOutput(output1, output2)

		override fun getFailureFromJob1(failure1: Failure1) = getFailureFromFailure1(failure1)

		override fun getFailureFromJob2(failure2: Failure2) = getFailureFromFailure2(failure2)

		override fun getSourceJob1() = sourceJob1

		override fun getSourceJob2() = sourceJob2

	}


	// Each call returns a separate object, even when the arguments are the same, though such
	// objects share the passed-in jobs.
	return FunctionObjectOfJobs()
}
