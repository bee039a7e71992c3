package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room E. */
class RoomEScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomE"
    }
}
