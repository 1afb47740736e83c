package tma.udrive.io.auth.storage.android

import ic.android.storage.prefs.getPrefBoolean
import ic.android.storage.prefs.getPrefStringOrNull
import ic.android.storage.prefs.setPrefBoolean
import ic.android.storage.prefs.setPrefString
import tma.udrive.io.auth.storage.AuthStorage

/**
 * Every token and flag lives in the "Auth" preferences; each access holds the object's lock so
 * reads and writes of one key do not interleave.
 */
object AndroidAuthStorage : AuthStorage {

    override var refreshToken: String?
        get() = synchronized(this) { "Auth".getPrefStringOrNull("refreshToken") }
        set(value) = synchronized(this) { "Auth".setPrefString("refreshToken", value) }

    override var accessToken: String?
        get() = synchronized(this) { "Auth".getPrefStringOrNull("accessToken") }
        set(value) = synchronized(this) { "Auth".setPrefString("accessToken", value) }

    var isBoldUserService: Boolean
        get() = synchronized(this) { "Auth".getPrefBoolean("isBoldUserService") }
        set(value) = synchronized(this) { "Auth".setPrefBoolean("isBoldUserService", value) }

    /**
     * The stored key is "isNeedAdditionalStepRegistration", so renaming it would drop values
     * already saved on devices.
     */
    var isAdditionalAuthComplete: Boolean
        get() = synchronized(this) { "Auth".getPrefBoolean("isNeedAdditionalStepRegistration") }
        set(value) = synchronized(this) { "Auth".setPrefBoolean("isNeedAdditionalStepRegistration", value) }

    var isVisitedAdditionalAuth: Boolean
        get() = synchronized(this) { "Auth".getPrefBoolean("isVisitedAdditionalAuth") }
        set(value) = synchronized(this) { "Auth".setPrefBoolean("isVisitedAdditionalAuth", value) }

    var isFromPopUp: Boolean
        get() = synchronized(this) { "Auth".getPrefBoolean("isFromPopUp") }
        set(value) = synchronized(this) { "Auth".setPrefBoolean("isFromPopUp", value) }

    var isSuccessAuth: Boolean
        get() = synchronized(this) { "Auth".getPrefBoolean("isSuccessAuth") }
        set(value) = synchronized(this) { "Auth".setPrefBoolean("isSuccessAuth", value) }


    var isEndAuth: Boolean
        get() = synchronized(this) { "Auth".getPrefBoolean("isEndAuth") }
        set(value) = synchronized(this) { "Auth".setPrefBoolean("isEndAuth", value) }


    /**
     * Kept as a string; this storage does not check its format.
     */
    var startAuthDialogDate: String?
        get() = synchronized(this) { "Auth".getPrefStringOrNull("startAuthDialogDate") }
        set(value) = synchronized(this) { "Auth".setPrefString("startAuthDialogDate", value) }

    var startAuthDialogDateUklon: String?
        get() = synchronized(this) { "Auth".getPrefStringOrNull("startAuthDialogDateUklon") }
        set(value) = synchronized(this) { "Auth".setPrefString("startAuthDialogDateUklon", value) }

    var authMessage: String?
        get() = synchronized(this) { "Auth".getPrefStringOrNull("authMessage") }
        set(value) = synchronized(this) { "Auth".setPrefString("authMessage", value) }
}
