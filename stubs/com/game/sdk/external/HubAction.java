/*
 * Stand-in for XianFeng's GameSdk listener (the SDK is not served by any registry). States:
 * init 9010; login 9020 success, 9021 failure; pay 9030 paid, 9031 not paid.
 */
package com.game.sdk.external;

public interface HubAction {
    void onInit(int state);

    void onLogin(int state, GameUserData userData);

    void onLogout();

    void onPay(int state, String orderId);
}
