package com.selvonix.playearn.module.buyMember;

/**
 * Empty view contract tying BuyMemberActivity to BuyMemberPresenter.
 */
public interface BuyMemberView {
}
