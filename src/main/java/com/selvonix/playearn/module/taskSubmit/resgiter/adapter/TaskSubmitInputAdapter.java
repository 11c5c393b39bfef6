/*
 * Binds one input row for each demand: a title, and an EditText whose input type and hint depend
 * on the demand's type code. Each bound EditText is stored in a map held by
 * TaskSubmitRegisterPresenter under the demand id, so the typed values can be read later. The last
 * row hides its bottom divider.
 */
package com.selvonix.playearn.module.taskSubmit.resgiter.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataTaskRegisterDetail;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.taskSubmit.resgiter.fragment.TaskSubmitRegisterPresenter;
import com.selvonix.playearn.module.taskSubmit.resgiter.pojo.TaskSubmitInputEntry;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class TaskSubmitInputAdapter extends EasyLVAdapter<TaskSubmitInputEntry> {

    //-- Constructor -----------------------------------------------------------------------------//
    public TaskSubmitInputAdapter(Context context, List<TaskSubmitInputEntry> datas, @LayoutRes int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    public void convert(EasyLVHolder holder, int position, TaskSubmitInputEntry demandEntry) {
        bindInputRow(holder, position, demandEntry);
    }

    @Override
    public int getLayoutIndex(int position, TaskSubmitInputEntry demandEntry) {
        return super.getLayoutIndex(position, demandEntry);
    }


    //-- Methods ---------------------------------------------------------------------------------//
    /** 根据条目填充需求输入数据 */
    private void bindInputRow(EasyLVHolder holder, int position, TaskSubmitInputEntry demandEntry) {
        // Rows without an entry, holder or demand are left unbound.
        if (demandEntry == null || holder == null) {
            return;
        }

        ResponseDataTaskRegisterDetail.TaskDetailDemand demand = demandEntry.getDemand();
        if (demand == null) {
            return;
        }

        TextView txTitle = holder.getView(R.id.tx_left);
        EditText edInput = holder.getView(R.id.edit_right);

        //-- 输入标题
        String title = demand.getTitle();
        // An empty title is replaced by a fixed label, which also feeds the default hint below.
        if (StringUtils.isEmpty(title)) {
            //-- 客户端赋予Others
            title = "其他";
        }
        txTitle.setText(title);

        //-- 输入内容类型 （输入框类型）
        if (TextUtils.equals(demand.getType(), "1")) {
            //-- 电话号码
            edInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            edInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        //-- 输入框提示语
        String hint = PUtils.getString(mContext, R.string.tx_task_submit_input_holder, title);
        if(TextUtils.equals(demand.getType(), "0")){
            hint = "请输入您的姓名";
        } else if (TextUtils.equals(demand.getType(), "1")) {
            hint = "请输入您的手机号码";
        } else if (TextUtils.equals(demand.getType(), "2")) {
            hint = "请输入您的身份证号码";
        } else if (TextUtils.equals(demand.getType(), "3")) {
            hint = "请输入您的电子邮箱地址";
        } else if (TextUtils.equals(demand.getType(), "4")) {
            hint = PUtils.getString(mContext, R.string.tx_task_submit_input_holder, title);
        } else if (TextUtils.equals(demand.getType(), "5")) {
            hint = "请输入您的其他内容";
        } else {
            hint = PUtils.getString(mContext, R.string.tx_task_submit_input_holder, title);
        }
        edInput.setHint(hint);


        //-- 保存输入框的实例. 用于后期获取数据
        TaskSubmitRegisterPresenter.getInputViews().put(demand.getId(), edInput);

        //-- 最后一条的条目需要隐藏底部的分割线
        if (position >= mList.size() - 1) {
            // Only the last row hides the line; for example, with 3 rows position 2 hides it. Both
            // branches set visibility because holders are reused.
            holder.getView(R.id.view_bottom_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.view_bottom_line).setVisibility(View.VISIBLE);
        }
    }

}
