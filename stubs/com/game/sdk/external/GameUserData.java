/*
 * Stand-in for XianFeng's GameSdk login answer.
 */
package com.game.sdk.external;

public class GameUserData {
    private final String openId;
    private final String token;

    GameUserData(String openId, String token) {
        this.openId = openId;
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }
}
