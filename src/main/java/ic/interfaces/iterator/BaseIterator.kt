/*
 * Fixes the safe iterator base to the None failure type and resolves the forEach clash by
 * delegating to the base class.
 */
package ic.interfaces.iterator

import ic.interfaces.action.Action1
import ic.throwables.None

abstract class BaseIterator<Item>: BaseSafeIterator<Item, None>(), Iterator<Item> {

	override fun forEach (action: Action1<Item>) = super.forEach(action)

}
