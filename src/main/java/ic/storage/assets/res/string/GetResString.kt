/*
 * Forwards to whichever provider stringResourceProvider holds at call time.
 */
package ic.storage.assets.res.string

inline fun getResString(path: String): String {
    return stringResourceProvider.getResString(path)
}
