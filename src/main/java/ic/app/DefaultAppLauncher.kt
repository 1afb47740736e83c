/*
 * Fallback launcher that runs the launch command's main class as a Test against SystemOut,
 * rejecting classes that don't extend Test.
 */
package ic.app

import ic.base.reflect.extends
import ic.base.reflect.instantiateOrThrowNotExists
import ic.struct.list.empty.EmptyList
import ic.system.SystemOut
import ic.test.Test
import ic.throwables.NotExists
import ic.throwables.NotSupported

internal object DefaultAppLauncher : AppLauncher() {

	override fun main() {
		val mainClass = getMainClass()
		if (!mainClass.extends(Test::class)) throw NotSupported.Error("mainClass: " + mainClass.name)
		(try { mainClass.instantiateOrThrowNotExists(EmptyList, EmptyList) } catch (je: NotExists) { throw NotExists.Runtime(je) } as Test).run(SystemOut)
		println()
		println("All tests passed.")
	}

}
