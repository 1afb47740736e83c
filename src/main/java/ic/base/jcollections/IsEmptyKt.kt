/*
 * Lets isEmpty be read as a property that calls the collection's isEmpty() method.
 */
package ic.base.jcollections

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
inline val <Item> Collection <Item>.isEmpty: Boolean get() = isEmpty()
