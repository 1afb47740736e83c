/*
 * Map contract that is countable, emptiable and readable and writable by key; set overrides the
 * inherited setter, is marked @Narrowing and accepts a nullable value.
 */
package ic.struct.map.editable

import ic.annotations.Narrowing
import ic.interfaces.emptiable.Emptiable
import ic.interfaces.gettersetter.gettersetter1.GetterSetter1
import ic.struct.map.countable.CountableMap
import ic.struct.map.editable.abstr.AbstractEditableMap

interface EditableMap<Key, Value> :
		
		CountableMap<Key, Value>,
		AbstractEditableMap<Key>,
		GetterSetter1<Value?, Key>,
		Emptiable
{
	
	@Narrowing
	override fun set(key: Key, value: Value?)
	
	
}
