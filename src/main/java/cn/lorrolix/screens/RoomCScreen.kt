package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room C. */
class RoomCScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomC"
    }
}
