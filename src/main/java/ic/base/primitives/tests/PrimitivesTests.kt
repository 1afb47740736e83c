/*
 * Declares a primitives test suite whose initTests returns EmptyList, so it runs no tests.
 */
package ic.base.primitives.tests

import ic.struct.list.List
import ic.struct.list.empty.EmptyList
import ic.test.Test
import ic.test.TestSuite

class PrimitivesTests : TestSuite() {


	override fun initTests() : List<Test> = EmptyList


}
