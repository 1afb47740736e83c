/*
 * Marker interface that adds no members to AbstractMap and only gives incomplete maps a type.
 */
package ic.struct.map.incomplete.abstr

import ic.struct.map.abstr.AbstractMap

interface AbstractIncompleteMap<Key> : AbstractMap<Key>
