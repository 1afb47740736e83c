/*
 * Groups the vector tests into one suite, whose initTests registers only Int32Vec2Test.
 */
package ic.base.vectors.tests

import ic.base.vectors.int32vec2.tests.Int32Vec2Test
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.test.Test
import ic.test.TestSuite

class VectorsTests : TestSuite() {


	override fun initTests(): List< Test > = ListFromArray(arrayOf< Test >(

		Int32Vec2Test()

	))


}
