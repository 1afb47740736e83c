/*
 * Top-level factories named CountableMap, each building a CountableMap.Default. The lambda
 * overloads wrap their functions in Getter1 or Getter2 before delegating.
 */
package ic.struct.map.countable

import ic.interfaces.getter.getter1.Getter1
import ic.interfaces.getter.getter2.Getter2
import ic.interfaces.iterable.Iterable

fun <Key, Value> CountableMap(): CountableMap<Key, Value> = CountableMap.Default()

/**
 * This overload's return type is inferred as CountableMap.Default rather than the interface, and
 * pairs with null values are dropped.
 */
fun <Key, Value> CountableMap(
    vararg keyValuePairs: Pair<Key, Value>

) = CountableMap.Default(*keyValuePairs)

fun <Key, Value> CountableMap(

    keys: Iterable<Key>,
    keyToValue: Getter1<Value, Key>

): CountableMap<Key, Value> = CountableMap.Default(keys, keyToValue)

fun <Key, Value> CountableMap(

    keys: Iterable<Key>,
    keyToValue: (Key) -> Value

): CountableMap<Key, Value> = CountableMap.Default(keys, Getter1(keyToValue))

/**
 * Keys come from the generators, not from a given key set. Duplicate keys keep the value from the
 * last generator that produced them.
 */
fun <Generator, Key, Value> CountableMap(

    generators: Iterable<Generator>,
    generateKey: (Generator) -> Key,
    generateValue: (Generator, Key) -> Value

): CountableMap<Key, Value> = CountableMap.Default.generate(

    generators,
    generateKey = Getter1(generateKey),
    generateValue = Getter2(generateValue)
)
