/*
 * forEachAny takes items untyped; its JvmName stops the two lambda forms from clashing on the JVM
 * after erasure.
 */
package ic.interfaces.iterable.untyped.ext

import ic.interfaces.action.Action1
import ic.interfaces.iterable.untyped.UntypedIterable

/**
 * Lambda form of the member forEach; each item is cast to Item unchecked.
 */
fun <Item> UntypedIterable.forEach(action: (Item) -> Unit) = forEach(Action1(action))

@JvmName("forEachAny")
fun UntypedIterable.forEach(action: (Any?) -> Unit) = forEach(Action1(action))
