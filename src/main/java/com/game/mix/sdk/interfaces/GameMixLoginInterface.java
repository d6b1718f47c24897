/*
 * Answer of IModule.GameMixLoginSuccess: the account and token that the game's server gave for a
 * channel login.
 */
package com.game.mix.sdk.interfaces;

public interface GameMixLoginInterface {
    void loginSuccess(String account, String token);
}
