package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room D. */
class RoomDScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomD"
    }
}
