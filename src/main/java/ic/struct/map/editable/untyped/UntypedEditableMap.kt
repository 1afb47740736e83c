/*
 * Gathers the untyped countable map, map editing, a one-key untyped getter-setter and emptying
 * into one interface.
 */
package ic.struct.map.editable.untyped

import ic.annotations.Narrowing
import ic.interfaces.emptiable.Emptiable
import ic.interfaces.gettersetter.gettersetter1.untyped.UntypedGetterSetter1
import ic.struct.map.countable.untyped.UntypedCountableMap
import ic.struct.map.editable.abstr.AbstractEditableMap

/**
 * Editable map with untyped values.
 */
interface UntypedEditableMap<Key>
    : UntypedCountableMap<Key> ,
    AbstractEditableMap<Key> ,
    UntypedGetterSetter1<Key>,
    Emptiable
{

    // Redeclares set so that it takes a value of any type, including null.
    @Narrowing
    override fun set(key: Key, value: Any?)

}
