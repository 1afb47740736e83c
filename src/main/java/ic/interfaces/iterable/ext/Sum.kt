/*
 * Adds up iterables of Int, of BigDecimal, or of Int-valued maps, folding each element into a
 * running total that starts at zero. Empty input gives zero or an empty map.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.struct.map.countable.CountableMap
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.hash.HashMap
import java.math.BigDecimal

fun Iterable<Int>.sum () : Int {

    var sum = 0

    this.forEach {

        sum += it
    }

    return sum
}


fun Iterable<BigDecimal>.sum () : BigDecimal {

    var sum: BigDecimal = BigDecimal.ZERO

    this.forEach {

        sum += it
    }

    return sum
}


fun <MapKey> Iterable<CountableMap<MapKey, Int>>.sum () : CountableMap<MapKey, Int> {

    val sumOfMaps: EditableMap<MapKey, Int> = HashMap()

    this.forEach { map ->

        map.forEach { (mapKey, value) ->

            val sum = (sumOfMaps.get(mapKey) ?: 0) + value

            sumOfMaps.set(mapKey, sum)
        }
    }

    return sumOfMaps
}
