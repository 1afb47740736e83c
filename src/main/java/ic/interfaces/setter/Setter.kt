/*
 * Accepts values to store; in-variance lets a Setter<Any> take any value.
 */
package ic.interfaces.setter

interface Setter<in Value> {

	fun set(value: Value)

}
