/*
 * Connects the game-mix module interface to GameSdk. onCreate installs a HubAction listener, which
 * turns GameSdk's numeric states into GameMixSdk Success or Failed calls on mGameMixListener, and
 * then initialises with an orientation code. Lifecycle, login, logout, report and pay calls are
 * passed on using the activity from ActivityTool. Unlike UC, the logged-in account is not kept,
 * and exit never calls GameSdk.
 */
package com.game.mix.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.mix.sdk.define.bean.GameMixData;
import com.game.mix.sdk.define.bean.GameMixPayData;
import com.game.mix.sdk.define.bean.GameMixUserData;
import com.game.mix.sdk.interfaces.GameMixExitListener;
import com.game.mix.sdk.interfaces.GameMixListener;
import com.game.mix.sdk.interfaces.GameMixLoginInterface;
import com.game.mix.sdk.module.IModule;
import com.game.mix.sdk.sdk.GameMixSdk;
import com.game.mix.sdk.utils.platform.ActivityTool;
import com.game.sdk.external.GamePayData;
import com.game.sdk.external.GameRoleData;
import com.game.sdk.external.GameSdk;
import com.game.sdk.external.GameUserData;
import com.game.sdk.external.HubAction;

public class XianFeng extends IModule {

    /**
     * Set through setGameMixListener. Every HubAction callback uses it without a null check, so it
     * must be set before callbacks start.
     */
    private GameMixListener mGameMixListener;

    public XianFeng(String name) {
        super(name);
    }

    @Override
    public void onCreate(Activity activity, int screenOrientation) {
        // The listener is installed before init is called, so no callback raised from init onward
        // is missed.
        GameSdk.getInstance().setSdkListener(new HubAction() {
            @Override
            public void onLogin(int state, GameUserData userData) {
                // State 9020 goes through GameMixLoginSuccess with openId and token spliced in as
                // they are. 9021 reports Failed with null data. Any other state produces no
                // callback.
                if (state == 9020) {//登录成功
                    GameMixLoginSuccess("{\"openId\":" + userData.getOpenId() + ",\"token\":" + userData.getToken() + "}", new GameMixLoginInterface() {
                        @Override
                        public void loginSuccess(String account, String token) {
                            GameMixUserData gameMixUserData = new GameMixUserData();
                            gameMixUserData.setAccount(account);
                            gameMixUserData.setToken(token);
                            mGameMixListener.onLogin(GameMixSdk.Success, gameMixUserData);
                        }
                    });

                } else if (state == 9021) {//登录失败
                    mGameMixListener.onLogin(GameMixSdk.Failed, null);
                }
            }

            @Override
            public void onLogout() {
                //退出登录成功
                mGameMixListener.onLogout();
            }

            @Override
            public void onPay(int state, String orderId) {
                // Only 9030 and 9031 reach the game. Every other state is dropped, and GameSdk's
                // orderId is passed through unchanged.
                if (state == 9030) {
                    //支付成功
                    mGameMixListener.onPay(GameMixSdk.Success, orderId);
                } else if (state == 9031) {
                    //支付失败
                    mGameMixListener.onPay(GameMixSdk.Failed, orderId);
                }
            }

            @Override
            public void onInit(int state) {
                //sdk初始化回调
            }
        });

        //初始化屏幕方向：9001 竖屏，9000 横屏
        if (screenOrientation == GameMixSdk.PORTRAIT) {
            // If the orientation is neither PORTRAIT nor LANDSCAPE, neither branch runs and
            // GameSdk is never initialised.
            GameSdk.getInstance().init(activity, 9001);
        } else if (screenOrientation == GameMixSdk.LANDSCAPE) {
            GameSdk.getInstance().init(activity, 9000);
        }
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume(Activity act) {
        GameSdk.getInstance().onResume(act);
    }

    @Override
    public void onPause(Activity act) {
        GameSdk.getInstance().onPause(act);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Passes ActivityTool's current activity, not one given to this method.
        GameSdk.getInstance().onDestroy(ActivityTool.getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result unchanged, whatever its request code.
        GameSdk.getInstance().onActivityResult(ActivityTool.getActivity(), requestCode, resultCode, data);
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
    public void onStart() {

    }

    @Override
    public void requestPermission(String[] permissions, String[] explain) {
        // Permissions and explanations are passed through unchanged with the current activity.
        GameSdk.getInstance().requestPermission(ActivityTool.getActivity(), permissions, explain);
    }

    @Override
    public void login() {
        GameSdk.getInstance().login(ActivityTool.getActivity());
    }

    @Override
    public void logout() {
        GameSdk.getInstance().logout(ActivityTool.getActivity());

    }

    @Override
    public void report(GameMixData gameMixData) {
        GameRoleData data = new GameRoleData();
        // Maps CREATE_ROLE, ENTER_GAME and LEVEL_UP to 9040, 9041 and 9042. Any other type skips
        // setType entirely.
        if (gameMixData.getType() == GameMixSdk.CREATE_ROLE) {//创建角色
            data.setType(9040);
        } else if (gameMixData.getType() == GameMixSdk.ENTER_GAME) {//进入游戏
            data.setType(9041);
        } else if (gameMixData.getType() == GameMixSdk.LEVEL_UP) {//等级提升
            data.setType(9042);
        }
        data.setServerName(gameMixData.getServerName());
        data.setServerId(gameMixData.getServerId());
        data.setRoleName(gameMixData.getRoleName());
        data.setRoleId(gameMixData.getRoleId());
        data.setRoleLv(gameMixData.getRoleLevel());
        GameSdk.getInstance().report(ActivityTool.getActivity(), data);
    }

    @Override
    public void exit(GameMixExitListener gameMixExitListener) {
        // Answers true at once, without calling GameSdk, so the game can exit immediately.
        gameMixExitListener.onSdkExit(true);
    }

    @Override
    public void pay(GameMixPayData payData) {
        // Role data is sent along with the payment. Its type is set to 9040, the same code report
        // uses for CREATE_ROLE.
        GameRoleData data = new GameRoleData();
        data.setType(9040);
        data.setServerName(payData.getServerName());
        data.setServerId(payData.getServerId());
        data.setRoleName(payData.getRoleName());
        data.setRoleId(payData.getRoleId());
        data.setRoleLv(payData.getRoleLevel());


        GamePayData gamePayData = new GamePayData();
        gamePayData.setMoney(payData.getMoney());
        gamePayData.setAppName(payData.getAppName());
        // The game order id travels as the extension. The id later given to onPay is whatever
        // GameSdk reports.
        gamePayData.setExtension(payData.getGame_mix_orderId());
        gamePayData.setGoodsName(payData.getGoodsName());
        GameSdk.getInstance().pay(ActivityTool.getActivity(), gamePayData, data);
    }

    @Override
    public void setGameMixListener(GameMixListener gameMixListener) {
        mGameMixListener = gameMixListener;
    }
}
