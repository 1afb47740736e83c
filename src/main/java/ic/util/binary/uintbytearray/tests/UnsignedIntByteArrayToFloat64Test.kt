/*
 * Registered in the suite, but run returns without output or checks.
 */
package ic.util.binary.uintbytearray.tests

import ic.test.Test
import ic.text.TextOutput

internal class UnsignedIntByteArrayToFloat64Test : Test() {


    override fun run (output: TextOutput) {

    }

}
