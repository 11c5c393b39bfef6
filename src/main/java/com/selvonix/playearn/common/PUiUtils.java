/*
 * Null-tolerant UI helpers for Views, Activities and BaseFragments. They find a child by id, then
 * set a click listener, visibility or text, or read text. They also show a toast with a fallback
 * message and unwrap a Context to its Activity. Container-plus-id overloads check for a null
 * container and an id <= 0 and then delegate to the single-view overload. String-resource
 * overloads resolve the text with PUtils.getString and then delegate to the String overloads,
 * which also skip null text.
 */
package com.selvonix.playearn.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selvonix.library.ui.activity.BaseActivity;
import com.selvonix.library.ui.fragment.BaseFragment;

/**
 * UI utils 设为可见性  查找控件，设置text，处理edittext, 监听点击事件等等
 **/
public class PUiUtils {

    private PUiUtils() {
    }


    //-------------------------------------findViewById-------------------------------------


    /**
     * 查找子控件 如果id存在,则返回子控件
     *
     * @param view 父控件
     * @param id   子控件id
     * @param <T>  泛型
     * @return 返回子控件
     */
    @Nullable
    public static <T extends View> T findViewById(View view, int id) {
        // The return type is generic, so if the found view is of another type, the assignment at
        // the call site throws ClassCastException.
        if (id > 0 && view != null) {
            return view.findViewById(id);
        }
        return null;
    }


    //------------------------set listener ---------------------------------------------

    /**
     * 在view的子控件上注册事件
     */
    public static void setViewOnClickListener(View view, int viewId, View.OnClickListener listener) {
        // A missing child comes back as null, and the single-view overload then returns quietly.
        if (view == null || viewId <= 0) return;
        setViewOnClickListener(view.findViewById(viewId), listener);
    }

    /**
     * 在view上注册事件
     */
    public static void setViewOnClickListener(View view, View.OnClickListener listener) {
        // A null listener is passed through and removes any existing one. The Activity and
        // fragment overloads return early on a null listener, so they cannot clear one.
        if (view == null) return;
        view.setOnClickListener(listener);
    }

    /**
     * 在activity上子控件注册事件
     */
    public static void setViewOnClickListener(Activity activity, int viewId, View.OnClickListener listener) {
        if (activity == null || viewId <= 0 || listener == null) return;
        View view = activity.findViewById(viewId);
        if (view == null) return;
        view.setOnClickListener(listener);
    }

    /**
     * 在fragment上子控件注册事件
     */
    public static void setViewOnClickListener(BaseFragment fragment, int viewId, View.OnClickListener listener) {
        if (fragment == null || viewId <= 0 || listener == null) return;
        View view = fragment.findViewById(viewId);
        if (view == null) return;
        view.setOnClickListener(listener);
    }


    //--------------------- set visible ------------------------------------------------------
    public static void setViewVisible(View view, int viewId, int visible) {
        // visible is passed unchanged to setVisibility, so it should be View.VISIBLE, INVISIBLE or
        // GONE.
        if (view == null || viewId <= 0) return;
        setViewVisible(view.findViewById(viewId), visible);
    }

    public static void setViewVisible(Activity activity, int viewId, int visible) {
        if (activity == null || viewId <= 0) return;
        setViewVisible(activity.findViewById(viewId), visible);
    }

    public static void setViewVisible(BaseFragment fragment, int viewId, int visible) {
        if (fragment == null || viewId <= 0) return;
        setViewVisible(fragment.findViewById(viewId), visible);
    }


    public static void setViewVisible(View view, int visible) {
        if (view == null) return;
        view.setVisibility(visible);
    }

    /**
     * 除去所有<P></p>, 替换为空。
     */
    public static String replaceStringHtmlItem(String source) {
        // Null or empty input is returned unchanged. Otherwise it is trimmed before the tags are
        // removed, so "  <p> Hi </p>" becomes "<p> Hi </p>" and then " Hi ", keeping the inner
        // spaces. Tags with attributes, such as <p class="a">, are left in.
        if (StringUtils.isEmpty(source)) return source;
        source = source.trim();
        return source.replace("<p>", "").
                replace("</p>", "").
                replace("<P>", "").
                replace("</P>", "");
    }


    /**
     * set text 设置text
     */
    public static void setTextViewText(TextView textView, String text) {
        if (textView == null) return;
        textView.setText(text);
    }

    //----------------------------------------set text----------------------------------------------

    /**
     * 在View上对TextView上设置Text
     */
    public static void setViTextViewText(View v, int viewId, int stringId) {
        if (v == null || viewId <= 0 || stringId <= 0) return;
        TextView textView = PUiUtils.findViewById(v, viewId);
        // The string is resolved through the context of the parent view.
        if (textView != null) textView.setText(PUtils.getString(v.getContext(), stringId));
    }

    /**
     * objects are the format arguments for the string resource.
     */
    public static void setViTextViewText(View v, int viewId, int stringId, Object... objects) {
        if (v == null || viewId <= 0 || stringId <= 0) return;
        TextView textView = PUiUtils.findViewById(v, viewId);
        if (textView != null)
            textView.setText(PUtils.getString(v.getContext(), stringId, objects));
    }

    /**
     * 在View上对EditText上设置Text
     */
    public static void setViEditText(View v, int viewId, int stringId) {
        if (v == null || viewId <= 0 || stringId <= 0) return;
        // An id that belongs to a plain TextView makes this assignment throw ClassCastException.
        EditText textView = PUiUtils.findViewById(v, viewId);
        if (textView != null)
            textView.setText(PUtils.getString(v.getContext(), stringId));
    }

    public static void setViEditText(View v, int viewId, int stringId, Object... objects) {
        if (v == null || viewId <= 0 || stringId <= 0) return;
        EditText textView = PUiUtils.findViewById(v, viewId);
        if (textView != null)
            textView.setText(PUtils.getString(v.getContext(), stringId, objects));
    }


    /**
     * 在activity上对TextView上设置Text
     */
    public static void setBaTextViewText(BaseActivity activity, int viewId, int stringId) {
        if (activity == null || viewId <= 0 || stringId <= 0) return;
        // The resolved string goes through the String overload, which also ignores null text.
        setBaTextViewText(activity, viewId, PUtils.getString(activity, stringId));
    }

    /**
     * 在fragment上对EditText上设置Text
     */
    public static void setBfEditText(BaseFragment fragment, int viewId, int stringId) {
        if (fragment == null || viewId <= 0 || stringId <= 0) return;
        // The string is resolved through the fragment's context before the lookup.
        setBfEditText(fragment, viewId, PUtils.getString(fragment.getContext(), stringId));
    }

    /**
     * 在activity上对TextView上设置Text
     */
    public static void setBaTextViewText(BaseActivity activity, int viewId, int stringId, Object... objects) {
        if (activity == null || viewId <= 0 || stringId <= 0) return;
        setBaTextViewText(activity, viewId, PUtils.getString(activity, stringId, objects));
    }

    /**
     * 在fragment上对EditText上设置Text
     */
    public static void setBfEditText(BaseFragment fragment, int viewId, int stringId, Object... objects) {
        if (fragment == null || viewId <= 0 || stringId <= 0) return;
        setBfEditText(fragment, viewId, PUtils.getString(fragment.getContext(), stringId, objects));
    }

    /**
     * 在activity上对TextView上设置Text
     */
    public static void setBaTextViewText(BaseActivity activity, int viewId, String text) {
        // Null text returns early, while setTextViewText passes null on to the view.
        if (activity == null || viewId <= 0 || text == null) return;
        TextView v = activity.findViewById(viewId);
        if (v == null) return;
        v.setText(text);
    }

    /**
     * 在fragment上对EditText上设置Text
     */
    public static void setBfEditText(BaseFragment fragment, int viewId, String text) {
        if (fragment == null || viewId <= 0 || text == null) return;
        // Throws ClassCastException if the id belongs to a view that is not an EditText.
        EditText editText = fragment.findViewById(viewId);
        if (editText == null) return;
        editText.setText(text);
    }


    //----------------------------------------get text------------------------------------------
    public static String getBaTextViewText(BaseActivity activity, int viewId) {
        // The getters return "", never null, for a null container, an id <= 0 or a missing view.
        if (activity == null || viewId <= 0) return "";
        TextView v = activity.findViewById(viewId);
        if (v == null) return "";
        else return v.getText().toString();
    }

    public static String getBfEditText(BaseFragment fragment, int viewId) {
        if (fragment == null || viewId <= 0) return "";
        // Throws for a view that is not an EditText instead of returning "".
        EditText v = fragment.findViewById(viewId);
        if (v == null) return "";
        return v.getText().toString();
    }

    public static String getViTextViewText(View content, int viewId) {
        if (content == null || viewId <= 0) return "";
        TextView v = content.findViewById(viewId);
        if (v == null) return "";
        else return v.getText().toString();
    }

    public static String getViEditText(View content, int viewId) {
        if (content == null || viewId <= 0) return "";
        // As with the fragment getter, an id that belongs to a non-EditText view throws instead of
        // returning "".
        EditText editText = content.findViewById(viewId);
        if (editText == null) return "";
        return editText.getText().toString();
    }


    //------------------------------------Toast-------------------------------------------------------

    public static void showToast(String message, String defaultMessage) {
        // A null or empty message falls back to defaultMessage, so showToast("", "Failed") shows
        // "Failed".
        ToastUtils.showShort(StringUtils.isEmpty(message) ? defaultMessage : message);
    }

    /**
     * 通过view获取它的activity
     *
     * @param view
     * @return Activity
     */
    public static Activity getActivityFromView(View view) {
        // Any Throwable during the walk also results in null.
        try {
            if (null == view) return null;
            Context context = view.getContext();
            // Unwraps ContextWrappers through getBaseContext until an Activity appears. A theme
            // wrapper around an Activity is unwrapped once and the Activity is returned. An
            // Application context unwraps to a non-wrapper base, which ends the loop and returns
            // null.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }

            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * 通过context获取它的activity
     *
     * @return Activity
     */
    public static Activity getActivityFromContext(Context context) {
        // Same unwrapping walk as getActivityFromView, starting from the given context instead of
        // a view's context.
        try {
            if (context == null) return null;
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }

            return null;
        } catch (Throwable t) {
            return null;
        }
    }

}
