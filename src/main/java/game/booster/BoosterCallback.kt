package game.booster

/**
 * Runs when a booster used on an opponent has ended: the opponent's steps go on.
 */
class BoosterCallback(val spawner: BoosterSpawner) : Runnable {
    override fun run() {
        spawner.scheduleNext()
    }
}
