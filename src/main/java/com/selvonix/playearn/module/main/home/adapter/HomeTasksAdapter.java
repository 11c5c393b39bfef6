/*
 * Binds home-screen task rows. Each HomeTaskEntry wraps a task item, and onBindData hands that
 * item to bindTaskItem, which fills the logo, title, remaining-count text and price, then chooses
 * which status views show from the item's order status. Statuses "1" and "2" show the audit label
 * with a gray price and no plus sign. "3" shows the complete label in gray, while "4" and "5" show
 * the description in orange. "0" or any other value shows either the description or an expiry
 * countdown, depending on whether an order id is present.
 */
package com.selvonix.playearn.module.main.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.main.home.pojo.HomeTaskEntry;
import com.selvonix.playearn.utils.PPUtils;
import com.yuyh.easyadapter.recyclerview.EasyRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.List;

/**
 * 描述：首页任务列表
 * <p>
 */

public class HomeTasksAdapter extends EasyRVAdapter<HomeTaskEntry> {

	public HomeTasksAdapter(Context context, List<HomeTaskEntry> data, int... layoutId) {
		super(context, data, layoutId);
	}

	@Override
	protected void onBindData(EasyRVHolder holder, int position, HomeTaskEntry item) {

		// A null holder or entry returns at once, leaving the row showing whatever the holder last
		// displayed.
		if (holder == null || item == null) {
			return;
		}

		// Entries whose task is null bind nothing, so a reused row keeps the previous task's
		// contents.
		if (item.getTask() != null) {
			bindTaskItem(holder, item.getTask());
			return;
		}
	}

	/**
	 * A bounds-checked lookup that returns null instead of throwing for a null list, a negative
	 * position, or a position at or past the list size.
	 */
	public HomeTaskEntry getItem(int position) {
		if (mList == null || position < 0 || mList.size() <= position) return null;

		return mList.get(position);
	}

	@Override
	public int getLayoutIndex(int position, HomeTaskEntry data) {
		return super.getLayoutIndex(position, data);
	}

	/**
	 * A null task leaves every view in the row untouched.
	 */
	private void bindTaskItem(EasyRVHolder holder, ResponseDataHomeTaskList.HomeTaskListItem item) {
		if (item == null) {
			return;
		}

		ImageView img_task_logo = holder.getView(R.id.img_task_logo);
		TextView tx_task_title = holder.getView(R.id.tx_task_title);
		TextView tx_task_desc = holder.getView(R.id.tx_task_desc);
		TextView tx_task_money = holder.getView(R.id.tx_task_money);

		String showImg = item.getShow_images();
		String url = PUtils.getImageUrl(showImg);
		url = PUtils.getImageUrl(url);
		// logo
		ImageManager.create(img_task_logo).loadImage(url, R.drawable.image_placeholder);
		// 标题
		tx_task_title.setText(item.getTask_name());

		// 简介
		String taskLeft = PUtils.String2Int(item.getTask_number()) - PUtils.String2Int(item.getTask_finished()) + "";
		// The remaining count is task_number minus task_finished, each parsed with
		// PUtils.String2Int. For example "10" and "3" give 7, shown as tip1 + " 7 " + tip2.
		tx_task_desc.setText(PUtils.getString(mContext, R.string.tx_task_count_tip1) + " " + taskLeft + " " + PUtils.getString(mContext, R.string.tx_task_count_tip2));

		// Every status branch below sets a visibility on view_task_expriess, tx_task_complete,
		// tx_task_desc and tx_task_audit, because a reused holder would otherwise keep the
		// visibility of the row it showed before; a new branch must set all four as well.
		TextView tx_home_time_expriess = holder.getView(R.id.tx_home_time_expriess);
		View view_task_expriess = holder.getView(R.id.view_task_expriess);
		TextView tx_task_complete = holder.getView(R.id.tx_task_complete);
		TextView tx_task_audit = holder.getView(R.id.tx_task_audit);

		TextView tx_task_money_unit = holder.getView(R.id.tx_task_money_unit);
		// 默认
		if (TextUtils.equals(item.getOrder_status(), "0")) {
			// The order id counts as absent when it is null, empty or only whitespace. Because of
			// the trim, an id of "  " also shows the description rather than a countdown.
			if (StringUtils.isEmpty(item.getOrder_id() == null ? null : item.getOrder_id().trim())) {
				view_task_expriess.setVisibility(View.GONE);
				tx_task_complete.setVisibility(View.GONE);
				tx_task_desc.setVisibility(View.VISIBLE);
			} else {
				view_task_expriess.setVisibility(View.VISIBLE);
				tx_task_complete.setVisibility(View.GONE);
				tx_task_desc.setVisibility(View.GONE);

				// 倒计时
				PPUtils.PTimerTipEntry countDownInfo = PPUtils.buildCountDownTip(item.getExpire_time());
				// The countdown text is computed from expire_time at the moment the row binds.
				tx_home_time_expriess.setText(countDownInfo.getText());
			}
			tx_task_audit.setVisibility(View.GONE);
			// 设置任务的价格
			tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
			// The price reads "+" followed by PUtils.getIntStringWithFloatString of show_price,
			// and the amount and its unit share the same orange color.
			tx_task_money.setText("+" + PUtils.getIntStringWithFloatString(item.getShow_price()));
			tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
		}
		// 审核中
		else if (TextUtils.equals(item.getOrder_status(), "1")) {
			// Statuses "1" and "2" render identically: a gray price without a plus sign and the
			// audit label, with the countdown, complete label and description hidden.
			view_task_expriess.setVisibility(View.GONE);
			tx_task_complete.setVisibility(View.GONE);
			tx_task_desc.setVisibility(View.GONE);
			tx_task_audit.setVisibility(View.VISIBLE);

			// 设置任务的价格
			tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
			tx_task_money.setText(PUtils.getIntStringWithFloatString(item.getShow_price()));
			tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
		}
		// 审核中
		else if (TextUtils.equals(item.getOrder_status(), "2")) {
			view_task_expriess.setVisibility(View.GONE);
			tx_task_complete.setVisibility(View.GONE);
			tx_task_desc.setVisibility(View.GONE);
			tx_task_audit.setVisibility(View.VISIBLE);

			// 设置任务的价格
			tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
			tx_task_money.setText(PUtils.getIntStringWithFloatString(item.getShow_price()));
			tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
		}
		// 已完成
		else if (TextUtils.equals(item.getOrder_status(), "3")) {
			// Completed rows keep the plus sign on a gray price, and the complete label is the
			// only status view shown.
			view_task_expriess.setVisibility(View.GONE);
			tx_task_complete.setVisibility(View.VISIBLE);
			tx_task_desc.setVisibility(View.GONE);
			tx_task_audit.setVisibility(View.GONE);

			// 设置任务的价格
			tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
			tx_task_money.setText("+" + PUtils.getIntStringWithFloatString(item.getShow_price()));
			tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
		}

		else if (TextUtils.equals(item.getOrder_status(), "4")) {
			// Statuses "4" and "5" show the description in place of any countdown and keep the
			// orange "+" price, with no check on the order id.
			view_task_expriess.setVisibility(View.GONE);
			tx_task_complete.setVisibility(View.GONE);
			tx_task_desc.setVisibility(View.VISIBLE);
			tx_task_audit.setVisibility(View.GONE);

			// 设置任务的价格
			tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
			tx_task_money.setText("+" + PUtils.getIntStringWithFloatString(item.getShow_price()));
			tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
		}
		else if (TextUtils.equals(item.getOrder_status(), "5")) {
			view_task_expriess.setVisibility(View.GONE);
			tx_task_complete.setVisibility(View.GONE);
			tx_task_desc.setVisibility(View.VISIBLE);
			tx_task_audit.setVisibility(View.GONE);

			// 设置任务的价格
			tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
			tx_task_money.setText("+" + PUtils.getIntStringWithFloatString(item.getShow_price()));
			tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
		} else {
			// Any other status, including null because TextUtils.equals then returns false,
			// repeats the status "0" layout, including its order-id check.
			if (StringUtils.isEmpty(item.getOrder_id() == null ? null : item.getOrder_id().trim())) {
				view_task_expriess.setVisibility(View.GONE);
				tx_task_complete.setVisibility(View.GONE);
				tx_task_desc.setVisibility(View.VISIBLE);
			} else {
				view_task_expriess.setVisibility(View.VISIBLE);
				tx_task_complete.setVisibility(View.GONE);
				tx_task_desc.setVisibility(View.GONE);

				// 倒计时
				PPUtils.PTimerTipEntry countDownInfo = PPUtils.buildCountDownTip(item.getExpire_time());
				tx_home_time_expriess.setText(countDownInfo.getText());
			}
			tx_task_audit.setVisibility(View.GONE);
			// 设置任务的价格
			tx_task_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
			tx_task_money.setText("+" + PUtils.getIntStringWithFloatString(item.getShow_price()));
			tx_task_money_unit.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5301));
		}
	}
}
