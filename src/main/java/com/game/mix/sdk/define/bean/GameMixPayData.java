/*
 * A payment the game asks a module for: the paying role (the fields of GameMixData), money in
 * cents, the app and goods names and the game's own order id.
 */
package com.game.mix.sdk.define.bean;

public class GameMixPayData extends GameMixData {
    private int money;
    private String appName;
    private String goodsName;
    private String game_mix_orderId;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGame_mix_orderId() {
        return game_mix_orderId;
    }

    public void setGame_mix_orderId(String game_mix_orderId) {
        this.game_mix_orderId = game_mix_orderId;
    }
}
