/*
 * Read-only integer value; value and get() both return intValue, and Constant holds a fixed int.
 */
package ic.struct.value

interface IntVal : Val<Int> {

    val intValue: Int

    override val value get() = intValue
    override fun get() = intValue


    class Constant(override val intValue: Int) : IntVal
}
