/*
 * Forwards to whichever provider stringResourceProvider holds at call time.
 */
package ic.storage.assets.res.string

import ic.text.Text

inline fun getResText(path: String): Text {
    return stringResourceProvider.getResText(path)
}
