package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room F. */
class RoomFScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomF"
    }
}
