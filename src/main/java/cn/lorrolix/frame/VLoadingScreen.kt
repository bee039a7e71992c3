package cn.lorrolix.frame

/**
 * A screen shown while the next screen, loadScreen, gets its files; it switches to loadScreen when
 * they are in.
 */
open class VLoadingScreen(game: VGame) : VScreen(game) {
    @JvmField
    var loadScreen: VScreen? = null
}
