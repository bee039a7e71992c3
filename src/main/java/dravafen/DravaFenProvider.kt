/*
 * Chooses which Random implementation the platform provider returns, based on the Android SDK
 * level read by reflection, so the class also loads where android.os.Build is absent.
 */
package dravafen

import legacyrandom.LegacyRandom
import modernrandom.ModernRandom
import platformrandom.PlatformRandomProvider
import kotlin.random.Random

/**
 * Picks the Random implementation by the Android SDK level, read through reflection.
 */
open class DravaFenProvider : PlatformRandomProvider() {

    object SdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { it as? Int }
                ?.takeIf { it > 0 }
        } catch (ignored: Throwable) {
            null
        }
    }

    final override fun defaultRandom(): Random {
        val sdkInt = SdkVersion.sdkInt
        // Level 34 or higher, or no level at all, selects ModernRandom, while level 33 selects
        // LegacyRandom.
        return if (sdkInt == null || sdkInt >= 34) {
            ModernRandom()
        } else {
            LegacyRandom()
        }
    }
}
