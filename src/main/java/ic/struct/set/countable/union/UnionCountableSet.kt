/*
 * Presents several countable child sets as one set, where iteration reports each distinct item
 * once and lookup succeeds if any child contains the item. getChildren is called on every
 * iteration and lookup, so the subclass decides which children are current.
 */
package ic.struct.set.countable.union

import ic.interfaces.action.Action1
import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.Collection
import ic.struct.set.countable.BaseCountableSet
import ic.struct.set.countable.CountableSet
import ic.throwables.Break

abstract class UnionCountableSet <Item> : BaseCountableSet<Item>() {


    protected abstract fun getChildren(): Collection<CountableSet<Item>>


    override fun implementForEach(action: Action1<Item>): Unit {

        val setsArray = getChildren().toJavaList().toTypedArray()
        var i = 0


        for (set in setsArray) {

            set.forEach { item ->

                // Skip items already reported by an earlier child set
                if (i > 0) {

                    var earlierSetIndex = 0

                    while (true) {

                        val nextIndex = earlierSetIndex + 1

                        // An item from the child at index i is reported only if none of the
                        // children at indices 0 to i-1 contains it; with children {1,2} and {2,3},
                        // the second pass skips 2 and reports only 3.
                        if (setsArray[earlierSetIndex].contains(item)) return@forEach

                        if (nextIndex >= i) break

                        earlierSetIndex = nextIndex
                    }
                }

                action.run(item)

            }

            // i counts the children already iterated, so each duplicate check looks only at
            // earlier ones.
            i++

        }
    }


    override fun contains(item: Item): Boolean {

        var isFound = false

        getChildren().forEach {
            if (it.contains(item)) {
                isFound = true
                throw Break
            }
        }

        return isFound

    }


}
