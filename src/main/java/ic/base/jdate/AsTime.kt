/*
 * Wraps a Date's epoch milliseconds in a Time value.
 */
package ic.base.jdate

import ic.util.time.Time
import java.util.Date

val Date.asTime get() = Time(this.time)
