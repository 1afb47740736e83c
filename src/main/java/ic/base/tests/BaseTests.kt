/*
 * Groups the primitive and vector test suites into one suite, which initTests returns as a fixed
 * list.
 */
package ic.base.tests

import ic.base.primitives.tests.PrimitivesTests
import ic.base.vectors.tests.VectorsTests
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.test.Test
import ic.test.TestSuite

class BaseTests : TestSuite() {

    override fun initTests(): List<Test> = ListFromArray(
        arrayOf<Test>(
            PrimitivesTests(),
            VectorsTests()
        )
    )

}
