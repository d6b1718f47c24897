/*
 * Implemented by the game and handed to GameMixSdk.init. A module answers login, logout and pay
 * through it, with GameMixSdk.Success or GameMixSdk.Failed as the code.
 */
package com.game.mix.sdk.interfaces;

import com.game.mix.sdk.define.bean.GameMixUserData;

public interface GameMixListener {
    /**
     * userData holds the account and token from the game's server, or is null when login failed.
     */
    void onLogin(int code, GameMixUserData userData);

    void onLogout();

    void onPay(int code, String orderId);
}
