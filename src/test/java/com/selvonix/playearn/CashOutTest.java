/*
 * Covers cashing out from the account screen: the local amount and channel checks, the server's
 * refusals with the QR popup that one of them brings up, and a full WeChat cash-out checked
 * against the reloaded profile and the exchange records. Users get a balance through
 * claimRedEnvelope, and screens are reached with open or follow. One test binds the records
 * adapter directly, with no screen.
 */
package com.selvonix.playearn;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvonix.playearn.bean.response.ResponseDataWidthDrawList;
import com.selvonix.playearn.module.main.MainActivity;
import com.selvonix.playearn.module.mine.withdraw.fragment.adpter.MineWidthDrawDetailAdapter;
import com.selvonix.playearn.module.mine.withdraw.pojo.MineWidthDrawDetailEntry;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.webbrowser.x5.PX5WebBrowserActivity;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J56–J60: cash out to WeChat, its refusals, the Alipay notice, the explanation page, the QR popup. */
public class CashOutTest extends AppTest {

    private Activity accountScreen() {
        return open(ActivityNavigator::startMineAccount);
    }

    /**
     * The amount is typed exactly as given, so an empty string reaches the screen's own
     * empty-amount check.
     */
    private static void submit(Activity account, String amount) {
        type(account, R.id.edit_wechat_jin_e, amount);
        tap(account, R.id.tx_submit);
    }

    // J56, J60, J51: a cash-out lowers the balance on the server and is listed as pending.
    @Test
    public void cashOutToWeChatLowersTheBalanceAndShowsTheSuccessPopup() {
        loginAs("o_playearn_demo");
        claimRedEnvelope();
        MainActivity main = mainTab("我的");
        tap(main, R.id.view_mine_yu_e);
        Activity account = follow(main);
        // This user is fixed and the envelope pays only once per user, so the balance is read from
        // the screen rather than assumed: a shown 1.88元 gives 1.38 after the 0.50 cash-out.
        String balance = ((TextView) account.findViewById(R.id.tx_money)).getText().toString();
        BigDecimal left = new BigDecimal(balance.replace("元", "")).subtract(new BigDecimal("0.50"));
        submit(account, "0.5");
        awaitToast("兑换成功");
        assertTrue(texts(account), texts(account).endsWith("[兑换申请已提交][请留意微信到账通知][确定]"));
        tapText(account, "确定");
        assertTrue(account.isFinishing());
        // The main screen's balance changes only after the profile is fetched again; BigDecimal
        // keeps two decimals, so 1.38 is matched as "¥ 1.38".
        reloadProfile();
        assertTrue(texts(main), texts(main).contains("[账户余额][¥ " + left + "]"));
        tap(main, R.id.view_mine_width_draw);
        final Activity records = follow(main);
        // The records list loads over the network, so this waits for the row before matching the
        // whole screen: the title, three filters, then the amount, a time and the pending markers.
        await("the exchange record", new Condition() {
            @Override
            public boolean holds() {
                return texts(records).contains("[¥0.50]");
            }
        });
        assertTrue(texts(records), texts(records).matches("\\[兑换记录]\\[全部]\\[审核中]\\[已到账]\\[¥0.50]\\[[-: \\d]+]\\[审核中]\\[待到账].*"));
    }

    // J51: a record neither pending nor paid, bound to a row that showed a pending one, shows neither marker.
    @Test
    public void aRecycledRowShowsNoMarkerForARejectedRecord() {
        List<MineWidthDrawDetailEntry> records = new ArrayList<>();
        // Status "0" binds as a pending row, and status "2" as a row that is neither pending nor
        // paid.
        for (String status : new String[]{"0", "2"}) {
            records.add(MineWidthDrawDetailEntry.ofItem(new Gson().fromJson("{\"money\":\"0.50\",\"status\":\"" + status + "\"}",
                    ResponseDataWidthDrawList.WidthDrawItem.class)));
        }
        Context app = RuntimeEnvironment.getApplication();
        MineWidthDrawDetailAdapter adapter = new MineWidthDrawDetailAdapter(app, records, R.layout.view_mine_width_draw_detail);
        // One holder is bound twice, as a recycled row would be, so the second bind must hide the
        // marker that the first one showed.
        EasyRVHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tx_submit).getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.tx_submit).getVisibility());
        assertEquals(View.INVISIBLE, row.itemView.findViewById(R.id.img_complete).getVisibility());
    }

    // J56–J58: the amount checks, the Alipay notice and the explanation page.
    @Test
    public void localChecksRefuseBadAmountsAndTheAlipayChannelAndExplanationWork() {
        // This user never claims the envelope, so an amount of 1 is over its balance.
        loginAs("o_t_cash_" + System.nanoTime());
        Activity account = accountScreen();
        assertTrue(texts(account).endsWith("[兑换说明][1.兑换最低0.5元起][2.用户姓名与手机号务必要如实输入，否则兑换失败][3.如有任何疑问请联系趣玩赚小客服]"));
        submit(account, "");
        assertEquals("请输入兑换金额", lastToast());
        submit(account, "0.01");
        assertEquals("请输入正确兑换值", lastToast());
        submit(account, "1");
        assertEquals("余额不足，不能兑换", lastToast());
        // The field still holds 1 when the Alipay channel is picked.
        tap(account, R.id.view_pay_zhi_fu_bao);
        tap(account, R.id.tx_submit);
        assertEquals("支付宝通道维护中，请稍候", lastToast());
        // The toolbar's right button opens the explanation page in the X5 browser, with the page's
        // URL in the intent extras.
        tap(account, R.id.btn_toolbar_right_normal);
        Activity explain = follow(account);
        assertEquals(PX5WebBrowserActivity.class, explain.getClass());
        assertTrue(explain.getIntent().getStringExtra("webViewLoadUrl").contains("/module/user/explain.html?lanchertype=adrapp&"));
    }

    // J56, J59, J76: the server's refusals; code 119 shows the QR popup, which saves its image, and
    // tells of no save that failed.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void serverRefusalsAreToldAndAnUnboundAccountGetsTheQrPopupThatSavesItsImage() throws IOException {
        // Views draw into bitmaps only with native graphics; a phone has mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAs("o_t_cash_" + System.nanoTime());
        claimRedEnvelope();
        Activity account = accountScreen();
        // An amount of 0.3 passes the local checks and is refused by the server, whose error code
        // shows in the toast.
        submit(account, "0.3");
        awaitToast("最低兑换0.5元 错误码:106.");
        submit(account, "0.5");
        awaitToast("兑换需要绑定公众号, 请扫描屏幕中二维码, 并登陆绑定.");
        assertTrue(texts(account), texts(account).endsWith("[请用微信扫描二维码，关注公众号并登录绑定][保存二维码]"));
        // A file where the camera folder belongs makes the save fail.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.getParentFile().mkdirs();
        assertTrue(camera.createNewFile());
        tapText(account, "保存二维码");
        // After the failed save the latest toast is still the refusal, so the failure adds no
        // toast of its own.
        assertEquals("兑换需要绑定公众号, 请扫描屏幕中二维码, 并登陆绑定.", lastToast());
        assertTrue(camera.delete());
        submit(account, "0.5");
        // The server's answer comes back later, so the test waits for the popup to open again.
        await("the popup again", () -> texts(account).endsWith("[保存二维码]"));
        tapText(account, "保存二维码");
        assertEquals("二维码保存至相册成功", lastToast());
        assertFalse(texts(account).contains("保存二维码"));
        // Exactly one non-empty JPEG, named WzH5 followed by digits, must be in the folder.
        String[] saved = camera.list();
        assertTrue(saved.length == 1 && saved[0].matches("WzH5\\d+\\.jpg") && new File(camera, saved[0]).length() > 0);
    }
}
