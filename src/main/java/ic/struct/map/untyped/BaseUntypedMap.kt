/*
 * Base class for untyped maps, with getter behaviour from BaseUntypedGetter1.
 */
package ic.struct.map.untyped

import ic.interfaces.getter.getter1.untyped.BaseUntypedGetter1

abstract class BaseUntypedMap <Key> : BaseUntypedGetter1<Key>(), UntypedMap<Key>
