package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room B. */
class RoomBScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomB"
    }
}
