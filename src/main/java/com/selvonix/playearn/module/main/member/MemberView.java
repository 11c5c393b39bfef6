package com.selvonix.playearn.module.main.member;

/**
 * 描述：会员
 * <p>
 */

public interface MemberView {

}
