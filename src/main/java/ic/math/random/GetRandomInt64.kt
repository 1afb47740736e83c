/*
 * Int64 draws, bounded or in a [from, to) range, from the shared generator or a string-seeded one.
 */
package ic.math.random

fun getRandomInt64() = Random.INSTANCE.getNextInt64()

fun getRandomInt64(limit: Long) = Random.INSTANCE.getNextInt64(limit = limit)

fun getRandomInt64(seed: String, limit: Long) = Random(seed).getNextInt64(limit = limit)

/**
 * Unseeded, so it draws from the shared generator.
 */
fun getRandomInt64InRange(from: Long, to: Long) =
    from + getRandomInt64(limit = to - from)

fun getRandomInt64InRange(seed: String, from: Long, to: Long) =
    from + getRandomInt64(
        seed = seed,
        limit = to - from
    )

/**
 * A value in [0, this), for example an offset within a size.
 */
@JvmName("getRandomInt64Below") fun Long.getRandomInt64() = getRandomInt64(limit = this)
