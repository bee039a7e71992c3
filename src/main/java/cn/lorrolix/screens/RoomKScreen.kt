package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room K. */
class RoomKScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomK"
    }
}
