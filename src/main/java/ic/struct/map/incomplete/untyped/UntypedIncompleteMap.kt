/*
 * Combines the untyped map interface with the incomplete-map marker and declares no members of its
 * own.
 */
package ic.struct.map.incomplete.untyped

import ic.struct.map.incomplete.abstr.AbstractIncompleteMap
import ic.struct.map.untyped.UntypedMap

interface UntypedIncompleteMap<Key>
    : UntypedMap<Key>,
    AbstractIncompleteMap<Key>
