/*
 * Reads the JVM user.name system property each time it is accessed.
 */
package ic.system

val runtimeUserName: String get() = System.getProperty("user.name")
