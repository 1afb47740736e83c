/*
 * Gives a nullable Date's epoch milliseconds, with null giving zero.
 */
package ic.base.jdate

import java.util.Date

val Date?.epochMsOrZero get() = this?.time ?: 0L
