/*
 * Declares the class an object reports for itself when serialized.
 */
package ic.serialize

interface Serializable {

	fun getClassToDeclare(): Class<*>

}
