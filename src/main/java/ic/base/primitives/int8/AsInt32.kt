/*
 * Widens an Int8 to Int32 with sign extension, so -1 stays -1.
 */
package ic.base.primitives.int8

val Int8.asInt32 get() = toInt()
