/*
 * Mutable string value; Constant keeps its string in a plain property.
 */
package ic.struct.value

interface StringVar : Var<String> {

    class Constant(override var value: String) : StringVar
}
