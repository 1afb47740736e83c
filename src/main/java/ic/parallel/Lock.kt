/*
 * Runs a block while holding the JVM monitor of this Lock instance and returns the block's result.
 */
package ic.parallel

class Lock {

    inline fun <R> synchronized(block: () -> R): R {
        return synchronized(this) {
            block()
        }
    }

}
