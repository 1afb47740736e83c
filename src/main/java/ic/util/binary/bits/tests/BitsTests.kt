/*
 * Checks GetBit and CopySetBit against one fixed byte.
 */
package ic.util.binary.bits.tests

import ic.test.Test
import ic.text.TextOutput
import ic.util.binary.bits.CopySetBit
import ic.util.binary.bits.GetBit

/**
 * Bit 0 is the most significant bit: 0b10000010 has bits 0 and 6 set.
 */
internal class BitsTests : Test() {

	override fun run (output: TextOutput) {
		// 130 does not fit a signed byte, so toByte gives -126, which keeps the same bit pattern.
		val byte = 0b10000010.toByte()
		for (bitIndex in 0 until 8) {
			// All 8 bits are checked, so both set and clear bits are covered.
			val expected = bitIndex == 0 || bitIndex == 6
			if (GetBit.getBitAsBoolean(byte, bitIndex) != expected) throw AssertionError(bitIndex)
			if (GetBit.getBitAsSymmetricFloat64(byte, bitIndex) != if (expected) 1.0 else -1.0) throw AssertionError(bitIndex)
		}
		// Setting bit 7 changes the lowest bit, so 0b10000010 becomes 0b10000011.
		if (CopySetBit.copySetBitAsBoolean(byte, 7, true) != 0b10000011.toByte()) throw AssertionError(null)
		if (CopySetBit.copySetBit(byte, 0, 0) != 0b00000010.toByte()) throw AssertionError(null)
		// Setting a bit that is already set leaves the byte unchanged.
		if (CopySetBit.copySetBit(byte, 6, 1) != byte) throw AssertionError(null)
	}

}
