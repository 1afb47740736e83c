/*
 * Contract for producing a key from a value and for recognising keys that this generator produced.
 */
package ic.struct.map.mapper.keygen

interface KeyGenerator <Key, Value> {

	fun generateKey (value: Value): Key

	fun isKeyGenerated (key: Key): Boolean

}
