package ic.interfaces.countable

/**
 * isEmpty and isNotEmpty both derive from count, so implementers supply only count.
 */
interface Countable {

    @JvmDefault
    val isEmpty get() = count == 0
    @JvmDefault
    val isNotEmpty get() = !isEmpty


    val count: Int
}
