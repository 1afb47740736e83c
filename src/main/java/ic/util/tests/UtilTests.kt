/*
 * Groups the utility test suites; it currently registers only the binary utility tests.
 */
package ic.util.tests

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.test.Test
import ic.test.TestSuite
import ic.util.binary.tests.BinaryUtilTests

class UtilTests : TestSuite() {
	override fun initTests() : List<Test> = ListFromArray(
		arrayOf<Test>(
			BinaryUtilTests()
		)
	)
}
