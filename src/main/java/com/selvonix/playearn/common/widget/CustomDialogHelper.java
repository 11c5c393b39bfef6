/*
 * Shows the permission dialog that back press and outside taps cannot close. Its button is the
 * only way out: the click is passed to the caller's ButtonOnclickListener together with the
 * dialog, and closing it is up to the caller.
 */
package com.selvonix.playearn.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.blankj.utilcode.util.SizeUtils;
import com.selvonix.playearn.R;

public class CustomDialogHelper {


    public static Dialog showPermissionDialog(Activity activity, final ButtonOnclickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.customDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_permission, null);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button button = root.findViewById(R.id.permission_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.positiveClicked(view, dialog);
            }
        });
        dialog.show();
        // Window size is set after show(). Width is screen width less 40dp, e.g. 1080px at density
        // 3 gives 1080 − 120 = 960px, leaving 20dp each side with the dialog centred.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels
                - SizeUtils.dp2px(40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        return dialog;

    }


    public interface ButtonOnclickListener {
        void positiveClicked(View v, Dialog dialog);
    }

}
