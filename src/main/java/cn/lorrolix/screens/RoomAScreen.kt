package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room A. */
class RoomAScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomA"
    }
}
