/*
 * Error subclass whose private constructor stops instances from being created outside the class.
 */
package ic.throwables

class None private constructor() : Error()
