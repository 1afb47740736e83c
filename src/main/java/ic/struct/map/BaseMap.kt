/*
 * Base map class joining the Getter1 base behaviour with the Map contract for nullable keyed
 * lookups.
 */
package ic.struct.map

import ic.interfaces.getter.getter1.BaseGetter1

abstract class BaseMap<Key : Any?, Value : Any?> : BaseGetter1<Value?, Key>(), Map<Key, Value>
