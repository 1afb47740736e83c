/*
 * Starts the program: stores the arguments in appArgs before any launcher runs, then runs the
 * AppLauncherImplementation instance or DefaultAppLauncher.
 */
package ic.app

import ic.annotations.CalledOnce
import ic.base.reflect.getClassByNameOrNull
import ic.base.reflect.staticFields
import ic.base.strings.joinStrings
import ic.text.Text

abstract class AppLauncher {

	protected abstract fun main()

	companion object {

		// Uses the INSTANCE of ic.app.AppLauncherImplementation if that class exists, otherwise DefaultAppLauncher
		private fun init(): AppLauncher {
			val implClass = getClassByNameOrNull("ic.app.AppLauncherImplementation") ?: return DefaultAppLauncher
			val instanceField = implClass.staticFields["INSTANCE"]!!
			return instanceField.get<Any>() as AppLauncher
		}

		@CalledOnce
		@JvmStatic
		fun main(argsSplit: Array<String>) {
			// Arguments are rejoined with single spaces, so ["a b", "c"] and ["a", "b", "c"] give
			// the same text.
			appArgs = Text.FromString(joinStrings(argsSplit, ' '.toString()))
			init().main()
		}

	}

}
