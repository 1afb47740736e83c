package ic.base.escape

/**
 * Throwable used for non-local control flow; it carries no message or cause.
 */
class Escape : Throwable() {

    // Skips capturing the stack trace
    override fun fillInStackTrace (): Nothing? {
        return null
    }
}
