package ic.annotations

/**
 * Marks an override that narrows what the overridden member declares, such as its throwables.
 */
annotation class Narrowing
