/*
 * Wraps a lambda in Action1 and forwards it to the Action1 overload of forEachLocal, callable
 * infix.
 */
package ic.base.vectors.int64rect2.ext

import ic.base.vectors.int64rect2.Int64Rect2
import ic.base.vectors.int64vector2.Int64Vector2
import ic.interfaces.action.Action1

internal inline infix fun Int64Rect2.forEachLocal(noinline action: (Int64Vector2) -> Unit) =
		forEachLocal(Action1(action))
