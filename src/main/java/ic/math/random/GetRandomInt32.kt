/*
 * Int32 draws from the shared generator or a string-seeded one, optionally bounded to [0, limit).
 */
package ic.math.random

fun getRandomInt32() = Random.INSTANCE.getNextInt32()

fun getRandomInt32(limit: Int) = Random.INSTANCE.getNextInt32(limit = limit)

fun getRandomInt32(seed: String, limit: Int) = Random(seed).getNextInt32(limit = limit)

/**
 * The upper bound is exclusive: from 3 to 7 gives limit 4 and results 3 to 6; to not above from
 * makes the bound non-positive, which java.util.Random rejects.
 */
fun getRandomInt32InRange(seed: String, from: Int, to: Int) = from + getRandomInt32(
    seed = seed,
    limit = to - from
)
