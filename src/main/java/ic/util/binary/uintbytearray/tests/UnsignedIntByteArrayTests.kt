/*
 * Suite that runs the Float32 and Float64 conversion tests for unsigned byte arrays, in that
 * order.
 */
package ic.util.binary.uintbytearray.tests

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.test.Test
import ic.test.TestSuite

internal class UnsignedIntByteArrayTests : TestSuite() {

    override fun initTests(): List<Test> = ListFromArray(
        arrayOf<Test>(
            UnsignedIntByteArrayToFloat32Test(),
            UnsignedIntByteArrayToFloat64Test(),
        )
    )

}
