/*
 * A type error in checked form; its Runtime puts the value in the message.
 */
package ic.throwables

/**
 * A value of an unexpected type; Runtime names the value.
 */
open class WrongType : Exception() {

	class Runtime (value: Any?) : RuntimeException("value: $value")

}
