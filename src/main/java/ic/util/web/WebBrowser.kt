/*
 * Names a browser type by fixing the generic controller to Unit, WebBrowserState and
 * WebBrowserEnvironment.
 */
package ic.util.web

import ic.design.control.SetStateControllerWithEnv

import kotlin.Unit

interface WebBrowser: SetStateControllerWithEnv<Unit, WebBrowserState, WebBrowserEnvironment>
