/*
 * Controller holding a settable List of items that can also be paused and closed.
 */
package ic.design.control.list

import ic.interfaces.closeable.Closeable
import ic.interfaces.pausable.Pausable
import ic.interfaces.stateful.SetState
import ic.struct.list.List

interface ListController <Item>: SetState<List<Item>>, Pausable, Closeable
