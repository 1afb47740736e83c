package ic.struct.collection

import ic.interfaces.iterable.BaseIterable

/**
 * Base for collections; subclasses supply only the walk.
 */
abstract class BaseCollection<out Item> : BaseIterable<Item>(), Collection<Item>
