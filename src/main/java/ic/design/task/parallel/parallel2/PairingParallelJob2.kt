/*
 * Specializes the two-job parallel runner so that the combined input and output are Pairs: the
 * first component goes to job 1 and the second to job 2, and results are paired back in the same
 * order. Failures are wrapped in a sealed type that records which job failed, so subclasses only
 * need to supply the two source jobs.
 */
package ic.design.task.parallel.parallel2

abstract class PairingParallelJob2<
		Input1,
		Input2,
		Output1,
		Output2,
		Failure1,
		Failure2
		>
: ParallelJob2<
		Pair<Input1, Input2>,
		Pair<Output1, Output2>,
		PairingParallelJob2.Failure<Failure1, Failure2>,
		Input1,
		Input2,
		Output1,
		Output2,
		Failure1,
		Failure2
		>()
{


	// Sealed, so a when over FromJob1 and FromJob2 is exhaustive without an else branch.
	sealed class Failure<Failure1, Failure2> {

		class FromJob1<Failure1, Failure2>(val failure1: Failure1) : Failure<Failure1, Failure2>()

		class FromJob2<Failure1, Failure2>(val failure2: Failure2) : Failure<Failure1, Failure2>()

	}


	override fun getInput1(input: Pair<Input1, Input2>): Input1 = input.first

	override fun getInput2(input: Pair<Input1, Input2>): Input2 = input.second

	override fun getOutput(output1: Output1, output2: Output2): Pair<Output1, Output2> = Pair(output1, output2)

	override fun getFailureFromJob1(failure1: Failure1): Failure<Failure1, Failure2> = Failure.FromJob1<Failure1, Failure2>(failure1)

	override fun getFailureFromJob2(failure2: Failure2): Failure<Failure1, Failure2> = Failure.FromJob2<Failure1, Failure2>(failure2)


}
