/*
 * Declares a single no-argument, no-result operation, empty, for implementers to define.
 */
package ic.interfaces.emptiable

interface Emptiable {

    fun empty()
}
