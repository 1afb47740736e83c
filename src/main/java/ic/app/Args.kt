/*
 * Holds the launch arguments as Text; reading it before AppLauncher.main assigns it throws.
 */
package ic.app

import ic.text.Text

lateinit var appArgs: Text
