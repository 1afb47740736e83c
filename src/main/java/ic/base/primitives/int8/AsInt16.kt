/*
 * Widens an Int8 to Int16 with sign extension, so -1 stays -1.
 */
package ic.base.primitives.int8

val Int8.asInt16 get() = toShort()
