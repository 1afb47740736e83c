package ic.interfaces.iterable.functions

import ic.interfaces.iterable.ext.forEach
import ic.throwables.Break

/**
 * Compares as sets under areSame: counts are ignored, so [1, 1, 2] and [2, 1] match. Cost is one
 * pass over b per item of a, then the reverse.
 */
fun <Item> sameItems(
        a: ic.interfaces.iterable.Iterable<Item>,
        b: ic.interfaces.iterable.Iterable<Item>,
        areSame: (Item, Item) -> Boolean = { x, y -> x == y }
): Boolean {

    // Looks for an item of a that has no matching item in b
    var isMissingInB = false

    a.forEach { aItem ->
        var isFound = false
        b.forEach { bItem ->
            if (areSame(aItem, bItem)) {
                isFound = true
                // Break ends only the inner scan of b; the outer loop goes on to the next item of
                // a.
                throw Break
            }
        }
        if (!isFound) {
            isMissingInB = true
            // Break here ends the outer loop, since one unmatched item already decides the result.
            throw Break
        }
    }

    if (isMissingInB) return false

    // Looks for an item of b that has no matching item in a
    var isMissingInA = false

    b.forEach { bItem ->
        var isFound = false
        a.forEach { aItem ->
            if (areSame(aItem, bItem)) {
                isFound = true
                throw Break
            }
        }
        if (!isFound) {
            isMissingInA = true
            throw Break
        }
    }

    if (isMissingInA) return false

    return true

}
