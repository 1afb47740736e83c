/*
 * Read-only float value whose generic value simply returns floatValue.
 */
package ic.struct.value

interface FloatVal : Val<Float> {

    val floatValue: Float

    override val value get() = floatValue
}
