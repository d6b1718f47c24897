/*
 * A channel module. GameMixSdk.init creates it by name, sets the listener and calls onCreate; the
 * game forwards its activity's callbacks and makes its login, report, pay and exit calls here.
 * GameMixLoginSuccess exchanges a channel login for the game's account and token at loginReq, read
 * from the game_mix_config.json asset.
 */
package com.game.mix.sdk.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.mix.sdk.define.bean.GameMixData;
import com.game.mix.sdk.define.bean.GameMixPayData;
import com.game.mix.sdk.interfaces.GameMixExitListener;
import com.game.mix.sdk.interfaces.GameMixListener;
import com.game.mix.sdk.interfaces.GameMixLoginInterface;
import com.game.mix.sdk.utils.http.RequestManager;
import com.game.mix.sdk.utils.platform.ActivityTool;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class IModule {
    private final String mName;

    public IModule(String name) {
        mName = name;
    }

    public abstract void onCreate(Activity activity, int screenOrientation);

    public abstract void onRestart();

    public void onStart() {
    }

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onBackPressed();

    public abstract void requestPermission(String[] permissions, String[] explain);

    public abstract void login();

    public abstract void logout();

    public abstract void report(GameMixData gameMixData);

    public abstract void exit(GameMixExitListener gameMixExitListener);

    public abstract void pay(GameMixPayData payData);

    public abstract void setGameMixListener(GameMixListener gameMixListener);

    /**
     * Posts the module's name and the channel's login data to loginReq and calls loginSuccess with
     * the "account" and "token" of the answer. A failed request or an answer without them is only
     * logged.
     */
    protected void GameMixLoginSuccess(String data, final GameMixLoginInterface loginInterface) {
        Activity activity = ActivityTool.getActivity();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("name", mName);
        params.put("data", data);
        RequestManager.getInstance(activity)
                .requestAsyn(GetConfigValue(activity, "loginReq"), 2, params, new RequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            loginInterface.loginSuccess(object.getString("account"), object.getString("token"));
                        } catch (Exception e) {
                            Log.e(mName, "login exchange answered " + result, e);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        Log.e(mName, "login exchange failed: " + errorMsg);
                    }
                });
    }

    /**
     * Returns the key's value in the game_mix_config.json asset, or "" when it is missing.
     */
    private static String GetConfigValue(Context context, String key) {
        try (InputStream in = context.getAssets().open("game_mix_config.json")) {
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            return new JSONObject(new String(buffer, "utf-8")).optString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
