package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room M. */
class RoomMScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomM"
    }
}
