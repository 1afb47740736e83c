/*
 * A composite test that builds its test list on each run and shares one output among the tests.
 */
package ic.test

import ic.interfaces.iterable.ext.forEach
import ic.struct.list.List
import ic.text.TextOutput

/**
 * Runs its tests one after another, in list order.
 */
abstract class TestSuite : Test() {

	protected abstract fun initTests(): List<Test>

	/**
	 * A test that throws stops the suite, and the tests after it do not run.
	 */
	override fun run(output: TextOutput) = initTests().forEach { it.run(output) }

}
