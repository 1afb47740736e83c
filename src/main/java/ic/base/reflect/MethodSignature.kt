/*
 * Value type naming a method by its name and exact parameter classes, used as the key of method
 * maps; equality compares both parts.
 */
package ic.base.reflect

import ic.base.strings.joinStrings
import ic.interfaces.iterable.ext.copyConvert

class MethodSignature (val name: String, val argClasses: ic.struct.list.List<Class<*>>) {

	override fun equals (other: Any?) = when {

		other is MethodSignature -> when {

			other.name != name -> false
			other.argClasses != argClasses -> false
			else -> true
		}

		else -> false
	}


	/**
	 * Summing both hashes keeps signatures that are equal under equals hashing equal.
	 */
	override fun hashCode() = name.hashCode() + argClasses.hashCode()


	override fun toString() = name + "(" + argClasses.copyConvert { it.name }.joinStrings(", ") + ")"

}
