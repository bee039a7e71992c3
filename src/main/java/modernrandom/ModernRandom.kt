package modernrandom

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random

/**
 * Random backed by the calling thread's ThreadLocalRandom.
 */
class ModernRandom : Random() {
    override fun nextBits(bitCount: Int): Int =
        ThreadLocalRandom.current().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
