package com.selvonix.playearn;

import android.app.Activity;
import android.view.View;

import com.selvonix.playearn.module.main.MainActivity;
import com.tencent.mm.opensdk.openapi.WXPayApi;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J64, J65, J21: buying membership through the pay stand-in, the granted popup, the member tab's VIP state. */
public class MembershipTest extends AppTest {

    private MainActivity main;

    private List<Boolean> paid;

    /** Buys from the member tab; the pay sheet's answer is awaited, then the user comes back. */
    private Activity buy() {
        // A fresh openId on every call puts each purchase on a new account, so no earlier
        // membership can leak into the assertions.
        loginAs("o_t_member_" + System.nanoTime());
        reloadProfile();
        main = mainTab("会员中心");
        tapText(main, "立即开通");
        Activity buy = follow(main);
        // paid collects every pay answer; the unpaid test expects exactly one, and it is false.
        paid = pay(buy);
        reenter(buy);
        return buy;
    }

    // J64: the pay stand-in answers unpaid and nothing is granted.
    @Test
    public void buyingAsksForPayParametersAndAnUnpaidAnswerGrantsNothing() {
        Activity buy = buy();
        assertEquals("[false]", paid.toString());
        assertFalse(texts(buy).contains("恭喜成为会员"));
        assertFalse(buy.isFinishing());
    }

    // J65, J21: a paid answer shows the membership-granted popup; the member tab's refresh then shows VIP.
    @Test
    public void aPaidAnswerShowsTheMembershipGrantedPopupAndTheMemberTabTurnsVip() {
        // Set before buy(), because the answer is read during pay.
        WXPayApi.setAnswerPaidForTest(true);
        Activity buy = buy();
        assertTrue(texts(buy), texts(buy).matches(
                ".*\\[恭喜成为会员]\\[用户o_t_member_\\d+]\\[会员有效期至 \\d{4}-\\d\\d-\\d\\d]\\[确定]"));
        tapText(buy, "确定");
        assertTrue(buy.isFinishing());
        reenter(main);
        // The VIP card shows only after the member tab's refresh, so it is awaited before the full
        // text is read.
        await("the VIP card", () -> texts(main).contains("[会员已多赚]"));
        reenter(main);
        // The expiry is today plus one year in LocalDate's yyyy-MM-dd form.
        assertTrue(texts(main), texts(main).matches("\\[用户o_t_member_\\d+]\\[黄金会员，有效期至 "
                + LocalDate.now().plusYears(1) + "]\\[会员已多赚]\\[0.00元].*"));
        // Once the account is VIP, the buy card is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.cd_buy).getVisibility());
    }
}
