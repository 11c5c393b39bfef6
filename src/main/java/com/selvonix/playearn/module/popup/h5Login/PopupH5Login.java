/*
 * Centered popup showing an image taken from the server config, with a button that saves it. The
 * close button renders the view_container_h5 view into a gallery image, shows a toast only when
 * saving succeeds, and closes the popup in either case. With no server config loaded, the image
 * view keeps whatever the layout gives it.
 */
package com.selvonix.playearn.module.popup.h5Login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.library.glide.ImageManager;
import com.selvonix.playearn.R;
import com.selvonix.playearn.bean.response.ResponseDataServerConfig;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.data.ServerConfigManager;
import com.selvonix.playearn.utils.PPUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class PopupH5Login extends CenterPopupView {

    public PopupH5Login(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    @Override
    protected int getImplLayoutId() {
        super.getImplLayoutId();
        return R.layout.popup_h5_login;
    }

    private void initViews() {
        ImageView imgQrCode = findViewById(R.id.img_qr_code);
        ResponseDataServerConfig serverConfig = ServerConfigManager.getInstance().getServerConfig();
        if (serverConfig != null) {
            // image_placeholder is shown while the image loads.
            ImageManager.create(imgQrCode).loadImage(PUtils.getImageUrl(serverConfig.getWx_mp_image()), R.drawable.image_placeholder);
        }

        // 点击按钮保存二维码图片
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存二维码至本地
                if (saveQrCode()) {
                    ToastUtils.showShort("二维码保存至相册成功");
                }

                // 关闭此对话框
                dismiss();
            }
        });

        findViewById(R.id.view_container_h5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费点击事件，不做处理
            }
        });
    }

    private boolean saveQrCode() {
        // The whole container view is saved, not only the image view, so everything laid out
        // inside it ends up in the picture.
        View viewContainerH5 = findViewById(R.id.view_container_h5);
        // The millisecond timestamp gives each save its own name, of the form WzH5<millis>.jpg.
        return PPUtils.saveViewToGallery(viewContainerH5, "WzH5" + System.currentTimeMillis() + ".jpg");
    }
}
