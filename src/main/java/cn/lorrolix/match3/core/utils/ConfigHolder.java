/*
 * Keeps a reference to a LevelBoard's board state, taken once at construction.
 */
package cn.lorrolix.match3.core.utils;

import app.game.covering.LevelState2;

import app.board2.LevelBoard;

public final class ConfigHolder {
    public final LevelState2 config;

    public ConfigHolder(LevelBoard levelBoard) {
        this.config = levelBoard.boardState;
    }
}
