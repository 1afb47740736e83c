package ic.interfaces.remover

/**
 * Something that removes; Thrown names the checked failure removal may throw.
 */
interface SafeRemover<Thrown : Throwable>
