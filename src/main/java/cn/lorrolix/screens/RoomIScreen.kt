package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room I. */
class RoomIScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomI"
    }
}
