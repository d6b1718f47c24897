/*
 * Stand-in for XianFeng's GameSdk payment: money in cents, and the game's order id as extension.
 */
package com.game.sdk.external;

public class GamePayData {
    private int money;
    private String appName;
    private String extension;
    private String goodsName;

    public void setMoney(int money) {
        this.money = money;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    @Override
    public String toString() {
        return "{money=" + money + ", appName=" + appName + ", extension=" + extension + ", goodsName=" + goodsName + "}";
    }
}
