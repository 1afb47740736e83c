/*
 * Factory named like the interface, returning a new hash-based map.
 */
package ic.struct.map.editable

import ic.struct.map.editable.hash.HashMap

inline fun <Key, Value> EditableMap
		(
		
) : EditableMap<Key, Value>
{
	return HashMap()
}
