/*
 * Reports whether two times fall in the same month by passing their Java date forms to the
 * same-named jdate helper.
 */
package ic.util.time.funs

import ic.util.time.Time

fun areSameMonth (a: Time, b: Time) =
	ic.base.jdate.areSameMonth(a.asJavaDate, b.asJavaDate)
