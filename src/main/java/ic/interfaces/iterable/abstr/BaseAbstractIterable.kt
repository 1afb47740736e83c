/*
 * Abstract base class that only implements the AbstractIterable marker interface.
 */
package ic.interfaces.iterable.abstr

abstract class BaseAbstractIterable : AbstractIterable
