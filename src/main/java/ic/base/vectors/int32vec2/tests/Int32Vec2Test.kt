/*
 * Checks that packing two Ints into one Long and unpacking them gives back both values. The cases
 * cover zero, mixed signs and values at both ends of the Int range. Each case throws
 * AssertionError on a mismatch, so the success line is written only if all twelve cases pass.
 */
package ic.base.vectors.int32vec2.tests

import ic.base.vectors.int32vec2.Int32Vec2Operations
import ic.test.Test
import ic.text.TextOutput

class Int32Vec2Test : Test() {

	override fun run (output: TextOutput) {
		output.writeLine("Int32Vec2Test start")
		testInt32Vec2(0, 0)
		testInt32Vec2(0, 1)
		testInt32Vec2(1, 2)
		testInt32Vec2(2, -1)
		testInt32Vec2(-1, -2)
		// Extreme values in either slot would expose any case where one half's bits affect the
		// other half when it is unpacked.
		testInt32Vec2(-2, Int.MAX_VALUE)
		testInt32Vec2(Int.MAX_VALUE, 2147483646) // Int.MAX_VALUE - 1
		testInt32Vec2(2147483646, 2147483645) // Int.MAX_VALUE - 2
		testInt32Vec2(2147483645, Int.MIN_VALUE)
		testInt32Vec2(Int.MIN_VALUE, -2147483647) // Int.MIN_VALUE + 1
		testInt32Vec2(-2147483647, -2147483646) // Int.MIN_VALUE + 2
		testInt32Vec2(-2147483646, -2147483645) // Int.MIN_VALUE + 3
		output.writeLine("Int32Vec2Test success")
	}

	private fun testInt32Vec2 (x: Int, y: Int) {

		val long = Int32Vec2Operations.createInt32Vec2(x, y)

		if (Int32Vec2Operations.getXFromInt32Vec2(long) != x) throw AssertionError(null)
		if (Int32Vec2Operations.getYFromInt32Vec2(long) != y) throw AssertionError(null)
	}
}
