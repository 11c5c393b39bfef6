/*
 * Holds one line of withdrawal-tip text and builds the fixed, numbered list of tips shown to
 * users. The setter returns the entry itself, so each tip is created and filled in one expression.
 */
package com.selvonix.playearn.module.mine.account.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WidthDrawTipEntry implements Serializable{

    private String text;

    public String getText() {
        return text;
    }

    public WidthDrawTipEntry setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Builds a new list on every call, so a caller can change its copy without affecting later
     * calls.
     */
    public static List<WidthDrawTipEntry> getWithdrawTips() {
        List<WidthDrawTipEntry> list = new ArrayList<>();
        list.add(new WidthDrawTipEntry().setText("1.兑换最低0.5元起"));
        list.add(new WidthDrawTipEntry().setText("2.用户姓名与手机号务必要如实输入，否则兑换失败"));
        list.add(new WidthDrawTipEntry().setText("3.如有任何疑问请联系趣玩赚小客服"));
        return list;
    }
}
