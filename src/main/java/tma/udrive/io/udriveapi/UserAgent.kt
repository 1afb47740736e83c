/*
 * Builds the user agent from a fixed prefix and the running application's version name, recomputed
 * on every read.
 */
package tma.udrive.io.udriveapi

import android.app.Application

import ic.android.BaseApplication
import ic.android.util.versionName

internal val uDriveApiUserAgent: String get() = (
    "Carshare Android client: " + (
        BaseApplication.instance as Application
    ).versionName
)
