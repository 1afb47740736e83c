/*
 * Compares the JVM user name with root once, when this file's state is first initialized.
 */
package ic.system

private val isRoot = runtimeUserName == "root"

fun isRoot() = isRoot
