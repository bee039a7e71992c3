package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room G. */
class RoomGScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomG"
    }
}
