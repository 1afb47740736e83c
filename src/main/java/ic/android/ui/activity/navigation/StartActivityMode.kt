/*
 * Selects how startActivity launches: in the caller's task or in a fresh one.
 */
package ic.android.ui.activity.navigation

sealed class StartActivityMode {

    object AddToCurrentTask : StartActivityMode()

    object StartInNewTask : StartActivityMode()

}
