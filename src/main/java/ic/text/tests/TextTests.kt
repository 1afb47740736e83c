/*
 * Test suite whose list, built from an array, holds the single TextFromStringTest.
 */
package ic.text.tests

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.test.Test
import ic.test.TestSuite

class TextTests : TestSuite() {

	override fun initTests(): List<Test> = ListFromArray(arrayOf<Test>(

		TextFromStringTest()

	))

}
