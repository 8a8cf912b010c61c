/*
 * Draws random values from the calling thread's ThreadLocalRandom, fetched anew on each access;
 * nextInt excludes its upper bound.
 */
package random

import randombase.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomProvider() {
    override val random: Random get() = ThreadLocalRandom.current()
    override fun nextInt(from: Int, until: Int): Int =
            ThreadLocalRandom.current().nextInt(from, until)
}
