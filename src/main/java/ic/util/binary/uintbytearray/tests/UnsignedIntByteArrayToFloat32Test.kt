/*
 * Checks unsignedIntByteArrayToFloat32 against hand-built byte arrays and fails by throwing
 * AssertionError out of run. Arrays are filled through Unsigned.unsignedInt32ToByte, so values
 * from 0 to 255 can be written into each byte. The first two cases require the converter to reject
 * its input with WrongValue.Runtime. The rest require exact float results, which show that bytes
 * are read unsigned and with the first byte most significant.
 */
package ic.util.binary.uintbytearray.tests

import ic.base.arrays.Arrays
import ic.base.primitives.bytes.Unsigned
import ic.test.Test
import ic.text.TextOutput
import ic.throwables.WrongValue
import ic.util.binary.uintbytearray.UnsignedIntByteArrayToFloat32

internal class UnsignedIntByteArrayToFloat32Test : Test() {


    /**
     * Only the test name goes to output; a failing case ends run by throwing AssertionError rather
     * than by writing a message.
     */
    override fun run (output: TextOutput) {

        output.writeLine()
        output.writeLine("UnsignedIntByteArrayToFloat32Test")


        // A lone zero byte must be rejected. Both the sign check and the unconditional throw raise
        // AssertionError, which the catch for WrongValue.Runtime does not take. So this block
        // passes only when the converter itself throws WrongValue.Runtime.
        try {

            val unsignedIntByteArray = Arrays.createByteArray(1)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(0)

            if (UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(unsignedIntByteArray) < 0.0f)
                throw AssertionError(null)

            throw AssertionError(null)

        } catch (invalidException: WrongValue.Runtime) { }

        // A zero byte placed ahead of 255 must also be rejected with WrongValue.Runtime, using the
        // same pattern as the block above.
        try {

            val unsignedIntByteArray = Arrays.createByteArray(2)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(0)
            unsignedIntByteArray[1] = Unsigned.unsignedInt32ToByte(255)

            if (UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(unsignedIntByteArray) < 0.0f)
                throw AssertionError(null)

            throw AssertionError(null)

        } catch (exception: WrongValue.Runtime) {

        }

        // The single-byte cases 1, 2, 4 and so on up to 128 each set one bit, covering every bit
        // position, while 3 checks two bits set at once.
        run {

            val unsignedIntByteArray = Arrays.createByteArray(1)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(1)

            // Exact float equality holds here because these small integers are exactly
            // representable as Float.
            if (
                UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(
                    unsignedIntByteArray

                ) != 1.0f

            )

                throw AssertionError(null)

        }

        run {

            val unsignedIntByteArray = Arrays.createByteArray(1)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(2)

            if (
                UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(
                    unsignedIntByteArray

                ) != 2.0f

            )

                throw AssertionError(null)

        }

        run {

            val unsignedIntByteArray = Arrays.createByteArray(1)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(3)

            if (
                UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(
                    unsignedIntByteArray

                ) != 3.0f

            )

                throw AssertionError(null)

        }

        run {

            val unsignedIntByteArray = Arrays.createByteArray(1)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(4)

            if (
                UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(
                    unsignedIntByteArray

                ) != 4.0f

            )

                throw AssertionError(null)

        }

        run {

            val unsignedIntByteArray = Arrays.createByteArray(1)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(8)

            if (
                UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(
                    unsignedIntByteArray

                ) != 8.0f

            )

                throw AssertionError(null)

        }

        run {

            val unsignedIntByteArray = Arrays.createByteArray(1)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(16)

            if (
                UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(
                    unsignedIntByteArray

                ) != 16.0f

            )

                throw AssertionError(null)

        }

        run {

            val unsignedIntByteArray = Arrays.createByteArray(1)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(32)

            if (
                UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(
                    unsignedIntByteArray

                ) != 32.0f

            )

                throw AssertionError(null)

        }

        run {

            val unsignedIntByteArray = Arrays.createByteArray(1)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(64)

            if (
                UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(
                    unsignedIntByteArray

                ) != 64.0f

            )

                throw AssertionError(null)

        }

        run {

            val unsignedIntByteArray = Arrays.createByteArray(1)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(128)

            if (
                UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(
                    unsignedIntByteArray

                ) != 128.0f

            )

                throw AssertionError(null)

        }

        // All eight bits are set in 255; expecting 255.0f rather than a negative value shows the
        // byte is read as unsigned.
        run {

            val unsignedIntByteArray = Arrays.createByteArray(1)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(255)

            if (
                UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(
                    unsignedIntByteArray

                ) != 255.0f

            )

                throw AssertionError(null)

        }

        // The bytes [1, 0] give 1 * 256 + 0 = 256, so the first byte is the most significant.
        run {

            val unsignedIntByteArray = Arrays.createByteArray(2)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(1)
            unsignedIntByteArray[1] = Unsigned.unsignedInt32ToByte(0)

            if (
                UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(
                    unsignedIntByteArray

                ) != 256.0f

            )

                throw AssertionError(null)

        }

        // The bytes [128, 0] give 128 * 256 = 32768; the top bit of the leading byte must not make
        // the result negative.
        run {

            val unsignedIntByteArray = Arrays.createByteArray(2)
            unsignedIntByteArray[0] = Unsigned.unsignedInt32ToByte(128)
            unsignedIntByteArray[1] = Unsigned.unsignedInt32ToByte(0)

            if (
                UnsignedIntByteArrayToFloat32.unsignedIntByteArrayToFloat32(
                    unsignedIntByteArray

                ) != 32768.0f

            )

                throw AssertionError(null)

        }

    }

}
