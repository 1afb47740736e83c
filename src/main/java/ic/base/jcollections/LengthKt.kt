/*
 * Gives a List a length property equal to its size.
 */
package ic.base.jcollections

inline val <Item> List<Item>.length: Int get() = size
