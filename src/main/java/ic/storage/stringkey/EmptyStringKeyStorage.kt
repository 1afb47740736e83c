/*
 * Storage that reports no keys and returns null for every lookup, with or without constructor
 * arguments.
 */
package ic.storage.stringkey

import ic.struct.list.List
import ic.struct.set.countable.CountableSet

class EmptyStringKeyStorage : StringKeyStorage {

	override val keys get() = CountableSet.Empty<String>()
	override fun <Value : Any> get(key: String): Value? = null

	override fun <Value : Any> get(
		key: String,
		constructorArgClasses: List<Class<out Any>>,
		constructorArgs: List<Any?>
	): Value? = null

}
