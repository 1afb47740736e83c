/*
 * Float value that re-sums its operands on every read, so later changes to any operand show
 * through.
 */
package ic.struct.value

import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.Collection
import ic.struct.list.fromarray.ListFromArray

class SumFloatVal(val operands: Collection<FloatVal>) : FloatVal {

    constructor(vararg operands: FloatVal) : this(ListFromArray(operands))


    override val floatValue: Float get() {
        // An empty collection yields 0f; operands 1.5 and 2 give 3.5.
        var sum = 0f
        operands.forEach { sum += it.floatValue }
        return sum
    }
}
