/*
 * Serves strings from Android resources by path, and Text built from the same string, through
 * StringResourceProvider.
 */
package ic.android.util.res.string

import ic.storage.assets.res.string.StringResourceProvider
import ic.text.Text

object AndroidStringResourceProvider : StringResourceProvider {

    override fun getResString(path: String) = ic.android.storage.res.strings.getResString(path)

    override fun getResText(path: String) : Text = Text.FromString(getResString(path))

}
