/*
 * Puts the string on the system clipboard as unlabeled plain text, through the application
 * instance, so no context is passed.
 */
package ic.android.util.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import ic.android.BaseApplication

fun copyToClipboard(string: String) {

    (BaseApplication.instance.getSystemService(
        Context.CLIPBOARD_SERVICE
    ) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, string))

}
