/*
 * Presenter for the membership page, bound to its MemberView.
 */
package com.selvonix.playearn.module.main.member;

import com.selvonix.library.ui.MvpPresenter;

public class MemberPresenter extends MvpPresenter<MemberView> {

	public MemberPresenter(MemberView view) {
		super(view);
	}
}
