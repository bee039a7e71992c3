package legacyrandom

import kotlin.random.Random

/**
 * Random backed by one java.util.Random per thread, for platforms whose ThreadLocalRandom is not
 * to be trusted.
 */
class LegacyRandom : Random() {
    private val local = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }

    override fun nextBits(bitCount: Int): Int =
        local.get().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
