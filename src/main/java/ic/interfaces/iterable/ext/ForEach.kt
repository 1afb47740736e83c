/*
 * Wraps the lambda in Action1 for the member forEach; Java sees the argument form as forEachOf.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.action.Action1
import ic.interfaces.iterable.Iterable

/**
 * Lambda form of the member forEach; a Break thrown by action ends the walk.
 */
infix fun <Item> Iterable<Item>.forEach(action: (Item) -> Unit) = forEach(Action1(action))

@JvmName("forEachOf")
fun <Item> forEach(iterable: Iterable<Item>, action: (Item) -> Unit) = iterable.forEach(action)
