package ic.struct.order

import ic.struct.list.List
import ic.struct.set.countable.CountableSet

/**
 * A set whose items also stand in an order, reachable by index.
 */
interface OrderedCountableSet<Item> : CountableSet<Item>, List<Item>
