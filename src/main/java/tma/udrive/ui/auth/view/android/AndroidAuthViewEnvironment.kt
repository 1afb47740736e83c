/*
 * Adds to AuthViewEnvironment the Context that AndroidAuthView inflates its layout with.
 */
package tma.udrive.ui.auth.view.android

import android.content.Context
import tma.udrive.ui.auth.view.AuthViewEnvironment

interface AndroidAuthViewEnvironment: AuthViewEnvironment {
    val context: Context
}
