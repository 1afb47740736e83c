/*
 * Groups the bit tests and the unsigned byte array tests into one suite that initTests hands back
 * as a fixed list.
 */
package ic.util.binary.tests

import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray
import ic.test.Test
import ic.test.TestSuite
import ic.util.binary.bits.tests.BitsTests
import ic.util.binary.uintbytearray.tests.UnsignedIntByteArrayTests

internal class BinaryUtilTests : TestSuite() {

    override fun initTests(): List<Test> = ListFromArray(
        arrayOf<Test>(
            BitsTests(),
            UnsignedIntByteArrayTests(),
        )
    )

}
