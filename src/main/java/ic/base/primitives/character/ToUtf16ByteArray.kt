/*
 * Delegates to CharacterUtf16Bytes.characterToUtf16Bytes; the Suppress silences the warning about
 * inlining a function that takes no lambda.
 */
package ic.base.primitives.character

@Suppress("NOTHING_TO_INLINE")
inline fun Char.toUtf16ByteArray (): ByteArray = CharacterUtf16Bytes.characterToUtf16Bytes(this)
