/*
 * Reads the first item of the system clipboard's primary clip as text, returning null when there
 * is no clip or no text.
 */
package ic.android.util.clipboard

import android.content.ClipboardManager
import android.content.Context

import ic.android.BaseApplication

fun getStringFromClipboard(): String? {

    return (BaseApplication.instance.getSystemService(
        Context.CLIPBOARD_SERVICE
    ) as ClipboardManager).primaryClip
        ?.getItemAt(0)
        ?.text
        ?.toString()

}
