package ic.throwables

/**
 * A value that does not have the expected form.
 */
class InvalidValue (message: String) : Exception(message)
