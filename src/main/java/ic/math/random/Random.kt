/*
 * Thin wrapper over java.util.Random that turns its draws into bytes, integers, scaled floats and
 * biased booleans. The only generator not tied to a seed is the internal shared INSTANCE; public
 * constructors take a Long or String seed, so equal seeds replay the same sequence.
 */
package ic.math.random

class Random private constructor(private val random: java.util.Random) {



    companion object {

        internal val INSTANCE = Random(java.util.Random())
    }



    constructor(seed: Long): this(random = java.util.Random(seed))

    /**
     * Seeds with String.hashCode, so any two strings with the same hash produce identical
     * sequences.
     */
    constructor(seed: String): this(random = java.util.Random(seed.hashCode().toLong()))



    fun getNextByteArray(length: Int) = ByteArray(length).also(random::nextBytes)

    fun getNextInt8() = random.nextInt().toByte()

    fun getNextInt32() = random.nextInt()

    fun getNextInt64() = random.nextLong()

    fun getNextInt32(limit: Int) = random.nextInt(limit)

    // Limits beyond the Int range can't go through nextInt
    fun getNextInt64(limit: Long) =
        if (limit <= Int.MAX_VALUE) random.nextInt(limit.toInt()).toLong()
        else Math.floorMod(random.nextLong(), limit)

    /**
     * Scales a draw in [0, 1) to [0, limit); a limit of 2 turns 0.25 into 0.5.
     */
    fun getNextFloat(limit: Float = 1F) = random.nextFloat() * limit

    fun getNextDouble() = random.nextDouble()

    fun getNextDouble(limit: Double = 1.0) = random.nextDouble() * limit

    /**
     * nextFloat is below 1, so probability 1 always gives true, and 0 always gives false.
     */
    fun getNextBoolean(probability: Float) = random.nextFloat() < probability

    fun getNextBoolean(probability: Double) = random.nextDouble() < probability
}
