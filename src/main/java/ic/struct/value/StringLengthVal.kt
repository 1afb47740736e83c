/*
 * Integer view that recomputes the wrapped string's current length on every read.
 */
package ic.struct.value

class StringLengthVal(val string: StringVar) : IntVal {

    override val intValue: Int get() = string.value.length
}
