package cn.lorrolix.screens

import cn.lorrolix.frame.VGame

/** The home screen of room J. */
class RoomJScreen(game: VGame) : BuildScreen(game) {
    init {
        roomName = "roomJ"
    }
}
