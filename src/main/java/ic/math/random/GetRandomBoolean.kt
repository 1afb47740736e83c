/*
 * Returns true with the given probability. The seeded versions build a new generator per call, so
 * the same seed and probability always give the same answer.
 */
package ic.math.random

fun getRandomBoolean(probability: Double = 0.5) = Random.INSTANCE.getNextBoolean(probability)

fun getRandomBoolean(probability: Float = 0.5F) = Random.INSTANCE.getNextBoolean(probability)

fun getRandomBoolean(seed: String, probability: Double = 0.5) = Random(seed).getNextBoolean(probability)

fun getRandomBoolean(seed: String, probability: Float = 0.5F) = Random(seed).getNextBoolean(probability)
