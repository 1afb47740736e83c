/*
 * Redraws 16-digit lowercase hex ids from random 64-bit values until isAlreadyExists returns
 * false.
 */
package ic.util.id

import ic.math.random.getRandomInt64

fun generateRandomStringId(
        isAlreadyExists: (id: String) -> Boolean
): String {
    var randomStringId: String
    do {
        val randomLong = getRandomInt64()
        randomStringId = String.format("%016x", randomLong)
    } while (isAlreadyExists(randomStringId))
    return randomStringId
}
