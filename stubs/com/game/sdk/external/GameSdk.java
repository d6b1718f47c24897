/*
 * Stand-in for XianFeng's GameSdk (com.game.sdk.external), a sign-in and billing service that no
 * registry serves. It answers the installed HubAction at once: init 9010; login 9020 with a new
 * openId and token, or 9021 when init was not called for that activity; logout; pay 9031 (not
 * paid) with a new order id. Every call is logged under the tag "GameSdk".
 */
package com.game.sdk.external;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

public class GameSdk {
    private static final String TAG = "GameSdk";
    private static final GameSdk sInstance = new GameSdk();
    private HubAction mListener;
    private Activity mInitActivity;
    private int mPayState = 9031;

    public static GameSdk getInstance() {
        return sInstance;
    }

    public void setSdkListener(HubAction listener) {
        mListener = listener;
    }

    public void init(Activity activity, int orientation) {
        Log.i(TAG, "init " + orientation);
        mInitActivity = activity;
        mListener.onInit(9010);
    }

    public void login(Activity activity) {
        Log.i(TAG, "login");
        if (activity == null || activity != mInitActivity) {
            mListener.onLogin(9021, null);
        } else {
            mListener.onLogin(9020, new GameUserData(UUID.randomUUID().toString(), UUID.randomUUID().toString()));
        }
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout");
        mListener.onLogout();
    }

    public void report(Activity activity, GameRoleData roleData) {
        Log.i(TAG, "report " + roleData);
    }

    public void pay(Activity activity, GamePayData payData, GameRoleData roleData) {
        Log.i(TAG, "pay " + payData + " " + roleData);
        mListener.onPay(mPayState, UUID.randomUUID().toString().replace("-", ""));
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void requestPermission(Activity activity, String[] permissions, String[] explain) {
        Log.i(TAG, "requestPermission " + Arrays.toString(permissions) + " " + Arrays.toString(explain));
    }
}
