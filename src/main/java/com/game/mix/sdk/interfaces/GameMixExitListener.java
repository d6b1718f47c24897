/*
 * Implemented by the game and handed to IModule.exit; the module answers once the channel allows
 * the game to close.
 */
package com.game.mix.sdk.interfaces;

public interface GameMixExitListener {
    void onSdkExit(boolean exit);
}
