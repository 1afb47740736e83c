/*
 * Base for runnable tests. A subclass puts its checks in run and writes any report to output, and
 * the static main lets the JVM launch a test class directly.
 */
package ic.test

import ic.app.AppLauncher
import ic.text.TextOutput

/**
 * A test that the JVM can start as its main class: main hands over to AppLauncher, which
 * instantiates the main class and runs it. A failure is thrown out of run.
 */
abstract class Test {

	abstract fun run(output: TextOutput)

	companion object {

		// All arguments go to AppLauncher.main unchanged.
		@JvmStatic
		fun main(args: Array<String>) = AppLauncher.main(args)

	}

}
