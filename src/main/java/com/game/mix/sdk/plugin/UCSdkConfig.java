/*
 * Reads the game_mix_config.json asset and copies its gameId, notifyUrl, paySignReq and
 * orderStateReq strings into static fields. The UC module reads these fields for initialisation,
 * pay signing and order queries.
 */
package com.game.mix.sdk.plugin;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UCSdkConfig {
    public static String gameId = "";
    public static String notifyUrl = "";
    public static String paySignReq = "";
    public static String orderStateReq = "";

    /**
     * Any exception is printed and leaves the fields as they were, which is "" before the first
     * successful load. The same buffer is decoded as UTF-8 and parsed once per key.
     */
    public static void GetGameMixConfig(Context context) {
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open("game_mix_config.json");
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            gameId = GetValue(new String(buffer, "utf-8"), "gameId");
            notifyUrl = GetValue(new String(buffer, "utf-8"), "notifyUrl");
            paySignReq = GetValue(new String(buffer, "utf-8"), "paySignReq");
            orderStateReq = GetValue(new String(buffer, "utf-8"), "orderStateReq");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns "" when the key is absent, because optString yields "" for missing keys. It also
     * returns "" when the content is not valid JSON.
     */
    private static String GetValue(String content, String Key) {
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(content);
            value = jsonObject.optString(Key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
