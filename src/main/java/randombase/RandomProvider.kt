package randombase

import java.util.Random

/**
 * Source of random numbers; subclasses choose the generator.
 */
abstract class RandomProvider {
    abstract val random: Random

    /** A number from [from] up to, not including, [until]. */
    open fun nextInt(from: Int, until: Int): Int = from + random.nextInt(until - from)
}
