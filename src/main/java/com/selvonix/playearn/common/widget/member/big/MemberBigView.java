/*
 * Shows the user's membership card. On construction it inflates its layout into itself, then fills
 * the avatar, name, tip, badge and money text from LoginManager and PPUtils. It also wires the
 * join view to open the member purchase screen. updateData picks a VIP or a non-VIP look from
 * PPUtils.isVip(), then sets the name line from the login state. The view keeps no copies of these
 * values, so after a login, logout or membership change a caller runs refreshData to read them
 * again.
 */
package com.selvonix.playearn.common.widget.member.big;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.common.PUiUtils;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.utils.PPUtils;

public class MemberBigView extends FrameLayout {

    /**
     * Holds the result of inflate with this view as the root, which Android returns as the root
     * itself; the click handler uses it to reach the hosting Activity.
     */
    private View mContainer;

    public MemberBigView(Context context) {
        super(context);
        initUI(context, null, 0, 0);
    }

    public MemberBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context, attrs, 0, 0);
    }

    public MemberBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context, attrs, defStyleAttr, 0);
    }

    /**
     * FrameLayout's four-argument constructor exists only from API 21, and the annotation declares
     * that level to lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MemberBigView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initUI(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflation must come first, because updateData and initListener look up child views by id
        // and would find none before the layout is attached.
        mContainer = inflate(context, R.layout.view_member_big, this);
        updateData();
        initListener();
    }

    /**
     * Reads every shown value again and sets the join view's click handler again.
     */
    public void refreshData() {
        updateData();
        initListener();
    }

    private void updateData() {
        // Starts an avatar load from the login record's avatar path. Either branch below then
        // starts a second load into the same ImageView, using PPUtils.getAvatarUrl() and its own
        // placeholder.
        ImageManager.create(findViewById(R.id.img_user_logo)).loadImage(PUtils.getImageUrl(LoginManager.getInstance().getAvatar()), R.color.transparent);
        // In the VIP look the join view is INVISIBLE, so it keeps its space and the layout does
        // not shift. The badge is in color, the tip includes the expiry date, and the money line
        // shows getVipTotal.
        if (PPUtils.isVip()) {
            findViewById(R.id.view_join_member).setVisibility(View.INVISIBLE);
            ImageManager.create(findViewById(R.id.img_user_logo)).loadImage(PPUtils.getAvatarUrl(), R.color.transparent);
            PUiUtils.setTextViewText(findViewById(R.id.tx_member_left), PUtils.getString(getContext(), R.string.tx_member_name_title2));
            PUiUtils.setTextViewText(findViewById(R.id.tx_user_name), LoginManager.getInstance().getNick());
            PUiUtils.setTextViewText(findViewById(R.id.tx_member_tip), PUtils.getString(getContext(), R.string.tx_member_gold_vip1, PPUtils.getVipExpireDate()));
            ((ImageView) findViewById(R.id.img_vip_logo)).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_goldvip));
            PUiUtils.setTextViewText(findViewById(R.id.tx_member_money), PUtils.getString(getContext(), R.string.tx_money_gold_tip_after, PPUtils.getVipTotal()));
        } else {
            findViewById(R.id.view_join_member).setVisibility(View.VISIBLE);
            ImageManager.create(findViewById(R.id.img_user_logo)).loadImage(PPUtils.getAvatarUrl(), R.drawable.icon_head_default);
            PUiUtils.setTextViewText(findViewById(R.id.tx_member_left), PUtils.getString(getContext(), R.string.tx_member_name_title1));
            PUiUtils.setTextViewText(findViewById(R.id.tx_user_name), LoginManager.getInstance().getNick());
            PUiUtils.setTextViewText(findViewById(R.id.tx_member_tip), PUtils.getString(getContext(), R.string.tx_member_normal));
            ((ImageView) findViewById(R.id.img_vip_logo)).setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_goldvip_gray));
            PUiUtils.setTextViewText(findViewById(R.id.tx_member_money), PUtils.getString(getContext(), R.string.tx_money_gold_tip_after, PPUtils.getVipWillIncome()));
        }

        // Runs after both branches, so it decides the final name text: the nick when logged in,
        // otherwise a fixed guest label.
        if (LoginManager.getInstance().isLoggedIn()) {
            PUiUtils.setTextViewText(findViewById(R.id.tx_user_name), LoginManager.getInstance().getNick());
        } else {
            PUiUtils.setTextViewText(findViewById(R.id.tx_user_name), "游客");
        }
    }

    private void initListener() {
        PUiUtils.setViewOnClickListener(findViewById(R.id.view_join_member), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When requireLogin returns true, the handler stops here and the purchase screen
                // is not opened.
                if (PPUtils.requireLogin()) {
                    return;
                }
                // mContainer is this view itself, so the Activity is resolved from the card that
                // was tapped.
                ActivityNavigator.startBuyMember(PUiUtils.getActivityFromView(mContainer));
            }
        });
    }
}
