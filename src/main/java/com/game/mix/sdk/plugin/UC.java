/*
 * Connects the game-mix module interface to the UC game SDK. onCreate loads the asset config into
 * UCSdkConfig, initialises the UC SDK and registers an annotated receiver, and every UC result
 * comes back later through that receiver. A successful login is exchanged through
 * GameMixLoginSuccess for an account and token, and the account is kept in mAccount for report and
 * pay. pay first gets a signature from the configured server before calling UC pay. When the user
 * leaves the payment screen, the order state is asked of the server using mOrderId.
 * setGameMixListener must be called before any event arrives, because the receiver uses
 * mGameMixListener without a null check.
 */
package com.game.mix.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.game.mix.sdk.define.bean.GameMixData;
import com.game.mix.sdk.define.bean.GameMixPayData;
import com.game.mix.sdk.define.bean.GameMixUserData;
import com.game.mix.sdk.interfaces.GameMixExitListener;
import com.game.mix.sdk.interfaces.GameMixListener;
import com.game.mix.sdk.interfaces.GameMixLoginInterface;
import com.game.mix.sdk.module.IModule;
import com.game.mix.sdk.sdk.GameMixSdk;
import com.game.mix.sdk.utils.http.RequestManager;
import com.game.mix.sdk.utils.platform.ActivityTool;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UC extends IModule {

    /**
     * Account returned by the login exchange. It stays null until the first successful login and
     * is sent as accountId by both report and pay.
     */
    private String mAccount;
    private GameMixListener mGameMixListener;
    /**
     * Orientation saved by onCreate so onActivityResult can initialise the SDK again with the same
     * value.
     */
    private int mScreenOrientation;
    /**
     * Order id of the latest pay call. OnPayUserExit queries the state of this id, so a second pay
     * before the first resolves overwrites it.
     */
    private String mOrderId;
    /**
     * Assigned only in exit() after the UC exit call returns without throwing. onExit relies on it
     * being set.
     */
    private GameMixExitListener mGameMixExitListener;

    public UC(String name) {
        super(name);
    }

    /**
     * gameId comes from the config as a string and is parsed with Integer.valueOf, so an empty or
     * non-numeric value throws NumberFormatException, which the catch below does not handle.
     */
    private void ucSdkInit(Activity act, int screenOrientation) {
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(Integer.valueOf(UCSdkConfig.gameId));

        // For any orientation other than PORTRAIT or LANDSCAPE, setOrientation is never called on
        // the ParamInfo.
        if (screenOrientation == GameMixSdk.PORTRAIT) {
            gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        } else if (screenOrientation == GameMixSdk.LANDSCAPE) {
            gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        }

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("pullup_info", getPullupInfo(act.getIntent()));

        try {
            UCGameSdk.defaultSdk().initSdk(act, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the intent's data URI and falls back to the "data" extra when the URI is null or
     * empty. For example, an intent with no URI and extra data="x" yields "x". A null intent
     * yields null.
     */
    private String getPullupInfo(Intent intent) {
        if (intent == null) {
            return null;
        }
        String url = intent.getDataString();
        return TextUtils.isEmpty(url) ? intent.getStringExtra("data") : url;
    }

    SDKEventReceiver receiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        private void onInitSucc() {
            PrintLog("初始化成功");
        }

        @Subscribe(event = 2)
        private void onInitFailed(String s) {
            PrintLog("初始化失败-" + s);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // The sid and gameId are spliced into the JSON text exactly as they are.
            // GameMixLoginSuccess then calls loginSuccess back with the resolved account and
            // token.
            GameMixLoginSuccess("{\"sid\":" + sid + ",\"gameId\":" + UCSdkConfig.gameId + "}", new GameMixLoginInterface() {
                @Override
                public void loginSuccess(String account, String token) {
                    // The account is stored before the game is notified, so a report or pay made
                    // from inside onLogin already has accountId.
                    mAccount = account;
                    GameMixUserData gameMixUserData = new GameMixUserData();
                    gameMixUserData.setAccount(account);
                    gameMixUserData.setToken(token);
                    mGameMixListener.onLogin(GameMixSdk.Success, gameMixUserData);
                }
            });
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String s) {
            PrintLog("登录失败-" + s);
            mGameMixListener.onLogin(GameMixSdk.Failed, null);
        }

        // A failed logout produces no callback to the game.
        @Subscribe(event = 14)
        private void onLogoutFailed() {

        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            mGameMixListener.onLogout();
        }

        // Runs when the user leaves payment. The outcome is asked of the server at orderStateReq
        // for mOrderId. An errorcode string of "0" or "1" reports Success. Any other value, a
        // non-numeric string, or a parse error reports Failed; for example {"errorcode":"3"} gives
        // Failed. If the request itself fails, a log line is written and onPay reports Failed.
        // A null orderinfo does nothing.
        @Subscribe(event = 8)
        private void OnPayUserExit(final OrderInfo orderinfo) {
            if (orderinfo != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("orderId", mOrderId);
                RequestManager.getInstance(ActivityTool.getActivity())
                        .requestAsyn(UCSdkConfig.orderStateReq, 2, params, new RequestManager.ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    int errorCode = Integer.valueOf(object.getString("errorcode"));
                                    if (errorCode == 0) {
                                        mGameMixListener.onPay(GameMixSdk.Success, mOrderId);
                                    } else if (errorCode == 1) {
                                        mGameMixListener.onPay(GameMixSdk.Success, mOrderId);
                                    } else if (errorCode == 2) {
                                        mGameMixListener.onPay(GameMixSdk.Failed, mOrderId);
                                    } else if (errorCode == 3) {
                                        mGameMixListener.onPay(GameMixSdk.Failed, mOrderId);
                                    } else {
                                        mGameMixListener.onPay(GameMixSdk.Failed, mOrderId);
                                    }
                                } catch (Exception e) {
                                    mGameMixListener.onPay(GameMixSdk.Failed, mOrderId);
                                }
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                PrintLog(errorMsg);
                                mGameMixListener.onPay(GameMixSdk.Failed, mOrderId);
                            }
                        });
            }
        }

        // Order creation produces no callback, so the pay result reaches the game only through
        // OnPayUserExit.
        @Subscribe(event = 7)
        private void OnCreateOrderSucc(OrderInfo info) {

        }

        // Confirms the exit to the game with true. onExitCanceled below does nothing, so a
        // cancelled exit produces no callback.
        @Subscribe(event = 15)
        private void onExit(String s) {
            mGameMixExitListener.onSdkExit(true);
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String s) {

        }
    };

    /**
     * The order matters. Config must be loaded before ucSdkInit reads UCSdkConfig.gameId, and the
     * receiver is registered only after initSdk returns.
     */
    @Override
    public void onCreate(Activity activity, int screenOrientation) {
        mScreenOrientation = screenOrientation;
        UCSdkConfig.GetGameMixConfig(activity);
        ucSdkInit(activity, mScreenOrientation);
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // After unregistering, no further UC events reach this module.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        receiver = null;
    }

    /**
     * Every activity result, whatever its request code, reloads the config and initialises the UC
     * SDK again with the saved orientation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UCSdkConfig.GetGameMixConfig(ActivityTool.getActivity());
        ucSdkInit(ActivityTool.getActivity(), mScreenOrientation);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void requestPermission(String[] permissions, String[] explain) {

    }

    /**
     * The result arrives as onLoginSucc or onLoginFailed in the receiver. If the call throws, the
     * exception is only printed and the game receives no login callback.
     */
    @Override
    public void login() {
        try {
            UCGameSdk.defaultSdk().login(ActivityTool.getActivity(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout() {
        try {
            UCGameSdk.defaultSdk().logout(ActivityTool.getActivity(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Level and creation time are boxed as Long, and accountId is mAccount, which is null before
     * login. All three listed exceptions are ignored, so a failed report is silent.
     */
    @Override
    public void report(GameMixData gameMixData) {
        SDKParams data = new SDKParams();
        data.put("roleId", gameMixData.getRoleId());
        data.put("roleName", gameMixData.getRoleName());
        data.put("roleLevel", Long.valueOf(gameMixData.getRoleLevel()));
        data.put("roleCTime", Long.valueOf(gameMixData.getRoleCTime()));
        data.put("zoneId", gameMixData.getServerId());
        data.put("zoneName", gameMixData.getServerName());
        data.put("accountId", mAccount);
        try {
            UCGameSdk.defaultSdk().submitRoleData(ActivityTool.getActivity(), data);
        } catch (IllegalArgumentException e1) {

        } catch (AliNotInitException e1) {

        } catch (AliLackActivityException e1) {

        }
    }

    /**
     * If exit throws, the listener is never stored or called, so the game gets no exit answer.
     */
    @Override
    public void exit(GameMixExitListener gameMixExitListener) {
        try {
            UCGameSdk.defaultSdk().exit(ActivityTool.getActivity(), null);
            mGameMixExitListener = gameMixExitListener;
        } catch (AliNotInitException e) {

        } catch (AliLackActivityException e) {

        }
    }

    @Override
    public void pay(GameMixPayData payData) {
        // Saved first so the user-exit query can name this order.
        mOrderId = payData.getGame_mix_orderId();//游戏订单号
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("callbackInfo", payData.getGame_mix_orderId());
        params.put("notifyUrl", UCSdkConfig.notifyUrl);
        // The money value is divided by 100 and turned into text. For example, a money of 600
        // becomes "6.0".
        params.put("amount", (Double.valueOf(payData.getMoney()) / 100) + "");
        params.put("cpOrderId", payData.getGame_mix_orderId());//游戏订单号
        params.put("accountId", mAccount);
        params.put("signType", "MD5");

        // sdkParams copies the unsigned fields now, so the server receives them without a sign.
        // The sign is added only to this copy in the callback. It is final so the anonymous
        // callback can capture it.
        final SDKParams sdkParams = new SDKParams();
        sdkParams.putAll(params);
        // The sign request goes to UCSdkConfig.paySignReq with the same params.
        RequestManager.getInstance(ActivityTool.getActivity())
                .requestAsyn(UCSdkConfig.paySignReq, 2, params, new RequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // The server reply must hold a "sign" string. A missing key or bad JSON
                        // lands in the JSONException catch, and UC pay is then never called. The
                        // game gets onPay Failed when the reply is bad or UC pay throws.
                        try {
                            JSONObject object = new JSONObject(result);
                            String sign = object.getString("sign");
                            sdkParams.put("sign", sign);
                            PrintLog(sdkParams.toString());
                            UCGameSdk.defaultSdk().pay(ActivityTool.getActivity(), sdkParams);
                        } catch (IllegalArgumentException e1) {
                            mGameMixListener.onPay(GameMixSdk.Failed, mOrderId);
                        } catch (AliNotInitException e1) {
                            mGameMixListener.onPay(GameMixSdk.Failed, mOrderId);
                        } catch (AliLackActivityException e1) {
                            mGameMixListener.onPay(GameMixSdk.Failed, mOrderId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mGameMixListener.onPay(GameMixSdk.Failed, mOrderId);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // If the sign request fails, a log line is written and the game gets
                        // onPay Failed.
                        PrintLog(errorMsg);
                        mGameMixListener.onPay(GameMixSdk.Failed, mOrderId);
                    }
                });
    }

    @Override
    public void setGameMixListener(GameMixListener gameMixListener) {
        mGameMixListener = gameMixListener;
    }

    /**
     * Logs at info level under the tag "uc_log".
     */
    private void PrintLog(String msg) {
        Log.i("uc_log", msg);
    }
}
