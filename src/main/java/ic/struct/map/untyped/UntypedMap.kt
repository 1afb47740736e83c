/*
 * Map interface that combines AbstractMap with untyped single-key lookup.
 */
package ic.struct.map.untyped

import ic.interfaces.getter.getter1.untyped.UntypedGetter1
import ic.struct.map.abstr.AbstractMap

interface UntypedMap <Key> : AbstractMap<Key>, UntypedGetter1<Key>
