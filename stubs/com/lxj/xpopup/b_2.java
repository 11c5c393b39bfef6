// Stand-in for XPopup's entry class under its obfuscated name: the shadow colour, the animation
// time and the Builder (a), which sets a popup's options and creates or takes the popup.
// XPopup and XPopup.Builder are the same under their real names.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.b.c;
import com.lxj.xpopup.b.i;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class b_2 {

    /** The shadow colour behind a popup (getShadowBgColor). */
    public static int a() {
        return 0x80000000;
    }

    /** Show and dismiss animation time in ms (getAnimationDuration). */
    public static int c() {
        return 300;
    }

    /** XPopup.Builder. */
    public static class a {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public a(Context context) {
            this.context = context;
        }

        /** dismissOnBackPressed */
        public a a(Boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        /** dismissOnTouchOutside */
        public a b(Boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        /** autoDismiss: a confirm or list popup closes after the choice. */
        public a c(Boolean dismiss) {
            info.autoDismiss = dismiss;
            return this;
        }

        /** hasShadowBg */
        public a d(Boolean shadow) {
            info.hasShadowBg = shadow;
            return this;
        }

        /** atView: the view a part-shadow popup opens below. */
        public a a(View atView) {
            info.atView = atView;
            return this;
        }

        /** setPopupCallback */
        public a a(i callback) {
            return setPopupCallback(callback);
        }

        public a setPopupCallback(XPopupCallback callback) {
            info.callback = callback;
            return this;
        }

        /** asCustom */
        public BasePopupView a(BasePopupView popup) {
            return asCustom(popup);
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        /** asConfirm: null or empty button texts give 取消 and 确定. */
        public ConfirmPopupView a(String title, String content, String cancelText, String confirmText,
                                  c confirmListener, com.lxj.xpopup.b.a cancelListener, boolean hideCancel) {
            return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, cancelText,
                    confirmText, confirmListener, cancelListener, hideCancel));
        }

        /** asLoading without a text. */
        public LoadingPopupView a() {
            return asLoading(null);
        }

        public LoadingPopupView asLoading(String title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }

        /** asBottomList */
        public BottomListPopupView b(String title, String[] data, OnSelectListener listener) {
            return (BottomListPopupView) asCustom(new BottomListPopupView(context, title, data, listener));
        }

        /** The source view and its listener only matter to XPopup's zoom-from-thumbnail effect. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int position, List<Object> urls,
                                                  OnSrcViewUpdateListener listener, XPopupImageLoader loader) {
            return (ImageViewerPopupView) asCustom(new ImageViewerPopupView(context, position, urls, loader));
        }
    }
}
