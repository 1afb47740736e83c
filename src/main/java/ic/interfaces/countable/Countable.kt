/*
 * Derives isEmpty and isNotEmpty from count, so implementers supply only count.
 */
package ic.interfaces.countable

interface Countable {

    val isEmpty get() = count == 0
    val isNotEmpty get() = !isEmpty


    val count: Int
}
