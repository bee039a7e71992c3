package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room L. */
class RoomLScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomL"
    }
}
