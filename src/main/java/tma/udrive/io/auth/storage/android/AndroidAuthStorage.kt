/*
 * Keeps the auth tokens and the auth flow flags in the "Auth" preferences group, so they outlast
 * the process. Each property getter and setter maps to one preference key and holds this object's
 * lock for that single read or write. The lock does not make a read followed by a write atomic, so
 * a caller that needs that must synchronize on its own. Boolean flags go through getPrefBoolean,
 * strings through getPrefStringOrNull.
 */
package tma.udrive.io.auth.storage.android

import ic.android.storage.prefs.getPrefBoolean
import ic.android.storage.prefs.getPrefStringOrNull
import ic.android.storage.prefs.setPrefBoolean
import ic.android.storage.prefs.setPrefString
import tma.udrive.io.auth.storage.AuthStorage

object AndroidAuthStorage : AuthStorage {

    override var refreshToken: String?
        get() = synchronized(this) { getPrefStringOrNull("Auth", "refreshToken") }
        set(value) = synchronized(this) { setPrefString("Auth", "refreshToken", value) }

    override var accessToken: String?
        get() = synchronized(this) { getPrefStringOrNull("Auth", "accessToken") }
        set(value) = synchronized(this) { setPrefString("Auth", "accessToken", value) }

    /**
     * The stored key spells "isBoldUserService"; changing it would orphan values already saved.
     */
    var isBoltUserService: Boolean
        get() = synchronized(this) { getPrefBoolean("Auth", "isBoldUserService") }
        set(value) = synchronized(this) { setPrefBoolean("Auth", "isBoldUserService", value) }

    /**
     * Backed by the key "isNeedAdditionalStepRegistration", not by its property name; renaming the
     * key would lose saved values.
     */
    var isAdditionalAuthComplete: Boolean
        get() = synchronized(this) { getPrefBoolean("Auth", "isNeedAdditionalStepRegistration") }
        set(value) = synchronized(this) { setPrefBoolean("Auth", "isNeedAdditionalStepRegistration", value) }

    var isVisitedAdditionalAuth: Boolean
        get() = synchronized(this) { getPrefBoolean("Auth", "isVisitedAdditionalAuth") }
        set(value) = synchronized(this) { setPrefBoolean("Auth", "isVisitedAdditionalAuth", value) }

    var isFromPopUp: Boolean
        get() = synchronized(this) { getPrefBoolean("Auth", "isFromPopUp") }
        set(value) = synchronized(this) { setPrefBoolean("Auth", "isFromPopUp", value) }

    var isSuccessAuth: Boolean
        get() = synchronized(this) { getPrefBoolean("Auth", "isSuccessAuth") }
        set(value) = synchronized(this) { setPrefBoolean("Auth", "isSuccessAuth", value) }


    var isEndAuth: Boolean
        get() = synchronized(this) { getPrefBoolean("Auth", "isEndAuth") }
        set(value) = synchronized(this) { setPrefBoolean("Auth", "isEndAuth", value) }


    var startAuthDialogDate: String?
        get() = synchronized(this) { getPrefStringOrNull("Auth", "startAuthDialogDate") }
        set(value) = synchronized(this) { setPrefString("Auth", "startAuthDialogDate", value) }

    var startAuthDialogDateUklon: String?
        get() = synchronized(this) { getPrefStringOrNull("Auth", "startAuthDialogDateUklon") }
        set(value) = synchronized(this) { setPrefString("Auth", "startAuthDialogDateUklon", value) }

    var authMessage: String?
        get() = synchronized(this) { getPrefStringOrNull("Auth", "authMessage") }
        set(value) = synchronized(this) { setPrefString("Auth", "authMessage", value) }
}
