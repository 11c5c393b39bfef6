/*
 * Holds one benefit line for the membership screen; createDefaultList builds the four fixed
 * numbered lines in display order.
 */
package com.selvonix.playearn.module.buyMember.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 备注
public class BuyMemberEntry implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    /**
     * Returns this so the factory can chain creation and text in one expression.
     */
    public BuyMemberEntry setText(String text) {
        this.text = text;
        return this;
    }

    public static List<BuyMemberEntry> createDefaultList() {
        List<BuyMemberEntry> result = new ArrayList<>();

        result.add(new BuyMemberEntry().setText("1.加入会员完成任务收益加20%"));
        result.add(new BuyMemberEntry().setText("2.加入会员分享推广收益加20%"));
        result.add(new BuyMemberEntry().setText("3.加入会员有特定高佣任务，仅限尊贵会员可做"));
        result.add(new BuyMemberEntry().setText("4.加入会员拥有专属会员客服通道"));


        return result;
    }
}
