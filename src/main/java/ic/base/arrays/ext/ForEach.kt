/*
 * Runs the action on each element in index order, nulls included.
 */
package ic.base.arrays.ext

import ic.interfaces.action.Action1

/**
 * Action1 form of forEach, so an action object such as BetweenAction1 can walk an array.
 */
fun <Item> Array<out Item>.forEach(action: Action1<Item>) {
	for (item in this) action.run(item)
}
