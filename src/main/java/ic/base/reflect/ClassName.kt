/*
 * Gives a value's JVM class name, e.g. java.lang.String, or the text null for null.
 */
package ic.base.reflect

inline val Any?.className : String get() {

	if (this == null) return "null"

	return this::class.java.name

}
