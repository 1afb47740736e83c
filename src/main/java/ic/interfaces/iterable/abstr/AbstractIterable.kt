package ic.interfaces.iterable.abstr

/** Blank marker interface. */

interface AbstractIterable
