package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.parallel.doInParallel
import ic.struct.map.countable.CountableMap

// Computes getInt32 for every item in parallel, then sums the results.
fun <Item> Iterable<Item>.sumByInt32InParallel (
        getInt32: Item.() -> Int
) : Int {

    // Each item is wrapped in a lambda so getInt32 runs inside doInParallel, not during the copy.
    return doInParallel(this.copyConvert { item -> { item.getInt32() } }).sum()
}


// Computes getInt32Map for every item in parallel, then sums the maps key by key.
fun <Item, MapKey> Iterable<Item>.sumByInt32MapInParallel (
        getInt32Map: Item.() -> CountableMap<MapKey, Int>
) : CountableMap<MapKey, Int> {

    // Same deferral; values for a key repeated across maps are added.
    return doInParallel(this.copyConvert { item -> { item.getInt32Map() } }).sum()
}
