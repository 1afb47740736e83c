package ic.base.reflect

/**
 * Alias for Class, which Kotlin code otherwise names with backticks or java.lang.
 */
typealias JavaClass<T> = Class<T>
