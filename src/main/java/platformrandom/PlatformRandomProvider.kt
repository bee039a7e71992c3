package platformrandom

import kotlin.random.Random

/**
 * Supplies the Random the platform prefers; subclasses choose by platform version.
 */
open class PlatformRandomProvider {
    open fun defaultRandom(): Random = Random.Default
}
