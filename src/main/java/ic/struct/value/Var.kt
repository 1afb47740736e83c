/*
 * Mutable value whose set() writes through the value property, so the getter and setter views stay
 * in step.
 */
package ic.struct.value

import ic.interfaces.gettersetter.GetterSetter

interface Var<Value> : Val<Value>, GetterSetter<Value> {

    override var value: Value
    override fun set(value: Value) { this.value = value }


    class Default<Value>(override var value: Value) : Var<Value>
}
