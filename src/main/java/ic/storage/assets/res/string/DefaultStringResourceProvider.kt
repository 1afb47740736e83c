/*
 * This is the initial value of stringResourceProvider, so string lookups reach it until another
 * provider is assigned.
 */
package ic.storage.assets.res.string

import ic.text.Text

object DefaultStringResourceProvider : StringResourceProvider {
    override fun getResString(path: String): String = TODO("Not yet implemented")

    override fun getResText(path: String): Text = TODO("Not yet implemented")
}
