/*
 * Builds an HTTP User-Agent as "<app label>/<versionName> <system http.agent>", taking the label
 * from its string resource when one is set and otherwise from the non-localized label.
 */
package tma.udrive.ui.util

import ic.android.BaseApplication

fun getUserAgent(): String {
    val app = BaseApplication.instance
    val appInfo = app.applicationInfo

    val appName =
        appInfo.labelRes
            .takeIf { it != 0 }
            ?.let { resId -> app.getString(resId) }
            ?: appInfo.nonLocalizedLabel.toString()

    val appVersion = app.packageManager
        .getPackageInfo(app.packageName, 0)
        .versionName

    val systemAgent = System.getProperty("http.agent")

    return "$appName/$appVersion $systemAgent"
}
