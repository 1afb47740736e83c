/*
 * Always evaluates condition, and throws AssertionError with the optional message when it is
 * false.
 */
package ic.base.assert_

internal fun assert(
    message: String? = null,
    condition: () -> Boolean
){

    if (condition().not()) {

        throw AssertionError(message)

    }

}
