/*
 * Describes one payment method: a mode constant, a display name, and int flags for selected and
 * bottom-divider, where any value above zero counts as on. Chainable setters let each static
 * factory build a fully set entry in one expression. createModeList decides which methods the
 * screen offers.
 */
package com.selvonix.playearn.module.buyMember.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 购买支付方式
public class BuyModeEntry implements Serializable {
    /**
     * These values are matched by BuyModeAdapter's icon switch and by the isWechat, isAlipay and
     * isBalance checks.
     */
    public static final int MODE_WECHAT = 0;    // 微信
    public static final int MODE_ALIPAY = 1;    // 支付宝
    public static final int MODE_BALANCE = 2;   // 余额

    // 支付模式
    private int mode;
    // name
    private String name;
    // 是否展示下划线
    private int showBottomLine;
    // 是否选中
    private int selected;

    public int getMode() {
        return mode;
    }

    public BuyModeEntry setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public String getName() {
        return name;
    }

    public BuyModeEntry setName(String name) {
        this.name = name;
        return this;
    }

    public int getShowBottomLine() {
        return showBottomLine;
    }

    public BuyModeEntry setShowBottomLine(int showBottomLine) {
        this.showBottomLine = showBottomLine;
        return this;
    }

    public int getSelected() {
        return selected;
    }

    public BuyModeEntry setSelected(int selected) {
        this.selected = selected;
        return this;
    }

    // ========================== 判断 =============================
    public boolean isWechat() {
        return mode == MODE_WECHAT;
    }

    public boolean isAlipay() {
        return mode == MODE_ALIPAY;
    }

    public boolean isBalance() {
        return mode == MODE_BALANCE;
    }

    // ========================== create =============================
    public static BuyModeEntry wechatMode() {
        // Starts selected, so a list built from it has a chosen method before any tap.
        return new BuyModeEntry()
                .setMode(MODE_WECHAT)
                .setName("微信支付")
                .setSelected(1)
                .setShowBottomLine(1);
    }

    public static BuyModeEntry alipayMode() {
        return new BuyModeEntry()
                .setMode(MODE_ALIPAY)
                .setName("支付宝支付")
                .setSelected(0)
                .setShowBottomLine(1);
    }

    /**
     * Has no bottom line, consistent with being placed as a final row.
     */
    public static BuyModeEntry balanceMode() {
        return new BuyModeEntry()
                .setMode(MODE_BALANCE)
                .setName("余额支付")
                .setSelected(0)
                .setShowBottomLine(0);
    }


    /**
     * Only WeChat is returned, so the screen shows one row, already selected. Alipay and balance
     * entries exist but are not listed.
     */
    public static List<BuyModeEntry> createModeList() {
        List<BuyModeEntry> result = new ArrayList<>();

        result.add(wechatMode());

        return result;
    }
}
