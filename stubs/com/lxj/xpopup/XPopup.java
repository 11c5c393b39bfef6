// Stand-in for XPopup's entry class: the shadow colour, the animation time and the Builder,
// which sets a popup's options and creates or takes the popup.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class XPopup {

    /** The shadow colour behind a popup. */
    public static int getShadowBgColor() {
        return 0x80000000;
    }

    /** Show and dismiss animation time in ms. */
    public static int getAnimationDuration() {
        return 300;
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        /** A confirm or list popup closes after the choice. */
        public Builder autoDismiss(Boolean dismiss) {
            info.autoDismiss = dismiss;
            return this;
        }

        public Builder hasShadowBg(Boolean shadow) {
            info.hasShadowBg = shadow;
            return this;
        }

        /** The view a part-shadow popup opens below. */
        public Builder atView(View atView) {
            info.atView = atView;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            info.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        /** Null or empty button texts give 取消 and 确定. */
        public ConfirmPopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean hideCancel) {
            return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, cancelText,
                    confirmText, confirmListener, cancelListener, hideCancel));
        }

        public LoadingPopupView asLoading() {
            return asLoading(null);
        }

        public LoadingPopupView asLoading(String title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }

        public BottomListPopupView asBottomList(String title, String[] data, OnSelectListener listener) {
            return (BottomListPopupView) asCustom(new BottomListPopupView(context, title, data, listener));
        }

        /** The source view and its listener only matter to XPopup's zoom-from-thumbnail effect. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int position, List<Object> urls,
                                                  OnSrcViewUpdateListener listener, XPopupImageLoader loader) {
            // The stub drops both, so the viewer never zooms out of the thumbnail as XPopup's
            // does.
            return (ImageViewerPopupView) asCustom(new ImageViewerPopupView(context, position, urls, loader));
        }
    }
}
