/*
 * Test suite whose only test is CompactifyTest, returned as a list built from an array.
 */
package ic.math.tests

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.test.Test
import ic.test.TestSuite

class MathTests: TestSuite() {

    override fun initTests(): List<Test> = ListFromArray(arrayOf<Test>(CompactifyTest()))
}
