package ic.struct.array.abstr

import ic.struct.list.abstr.AbstractList

/**
 * A list whose items can also be replaced by index.
 */
interface AbstractArray : AbstractList
