/*
 * Context that carries the current app language, and reading it before assignment throws.
 */
package ic.android.util.locale

import android.content.Context

lateinit var globalLocalizedContext: Context
