package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room H. */
class RoomHScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomH"
    }
}
