/*
 * Produces a name-based (version 3, MD5) UUID string from seed bytes. The default seed comes from
 * getRandomByteArray(16), while the String overload hashes UTF-8 bytes, so equal strings give
 * equal UUIDs.
 */
package ic.util.text.uuid

import ic.math.random.getRandomByteArray
import ic.util.text.charset.Charset
import java.util.UUID

fun generateUuid (seed: ByteArray = getRandomByteArray(16)): String {
	return UUID.nameUUIDFromBytes(seed).toString()
}

fun generateUuid (seed: String): String {
	return generateUuid(seed = Charset.UTF_8.stringToByteArray(seed))
}
