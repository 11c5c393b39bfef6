/*
 * Tests a task's detail screen and its submit form: showing the task, grabbing it, refusing a full
 * task, opening the submit form, checking each demand, and uploading a proof photo from the
 * gallery or the camera. submitForm drives the whole path from login through grab confirmation to
 * the form and waits for its first input row. The other helpers reach the form's rows, close a
 * popup with a back key, open the add-photo cell, and drain the started-activity queue. Photo
 * results go back to the form through Robolectric's receiveResult, and the tests then wait for the
 * grid to grow.
 */
package com.selvonix.playearn;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.module.taskSubmit.resgiter.TaskSubmitRegisterActivity;
import com.selvonix.playearn.utils.ActivityNavigator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1000dp tall screen gives the input rows and grids real child views, which the helpers reach
 * through getChildAt.
 */
@Config(qualifiers = "h1000dp")
public class TaskDetailSubmitTest extends AppTest {

    /**
     * The awaited button text shows the task's state, such as the grab price or "task completed",
     * so callers can wait for a given state.
     */
    private Activity openDetail(String taskId, String button) {
        Activity detail = open(host -> ActivityNavigator.startTaskDetailRegister(host, taskId));
        await("the detail", () -> texts(detail).contains("[" + button + "]"));
        return detail;
    }

    /** Logs in, grabs the task on its detail and continues to the submit form. */
    private Activity submitForm(String openId, String taskId, String price) {
        loginAs(openId);
        Activity detail = openDetail(taskId, "领取任务，赚" + price + "元");
        // Grabbing needs two taps: the grab button, then the confirm popup's OK button.
        tap(detail, R.id.tx_task_detail_get);
        tap(detail, R.id.tx_ok);
        await("the grab", () -> texts(detail).contains("[提交任务，赚" + price + "元]"));
        // After the grab, the same button reads as submit, and tapping it again starts the form.
        tap(detail, R.id.tx_task_detail_get);
        Activity form = follow(detail);
        // The form builds its rows after loading, so this waits until the first row exists.
        await("the form", () -> input(form, 0) != null);
        return form;
    }

    private static EditText input(Activity form, int index) {
        ViewGroup rows = form.findViewById(R.id.ll_task_input);
        // Returns null while the row at that index is not there yet; submitForm polls on this.
        return rows.getChildCount() <= index ? null : (EditText) rows.getChildAt(index).findViewById(R.id.edit_right);
    }

    private static void closePopup(Activity screen) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // The decor view's last child is taken as the open popup, and a back key sent to it closes
        // it; the 1000 ms advance lets the dismissal finish.
        decor.getChildAt(decor.getChildCount() - 1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        advance(1000);
    }

    private static void submitExpecting(Activity form, String toast) {
        // The form checks its input on tap, so the toast can be read right away.
        tap(form, R.id.tx_submit);
        assertEquals(toast, lastToast());
    }

    private static void addPhoto(Activity form, String source) {
        GridView images = form.findViewById(R.id.gd_images);
        // The last cell of the image grid is the add cell; clicking it opens the source sheet,
        // where the caller's option is tapped.
        int last = images.getCount() - 1;
        images.performItemClick(images.getChildAt(last), last, last);
        tapText(form, source);
    }

    private static Intent lastStarted(Activity screen) {
        Intent last = null;
        // Drains the queue of started activities and returns the newest intent, or null if none
        // was started; earlier intents are gone afterwards.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    private static File smallImage() throws IOException {
        // The file has a fixed name in the cache directory, so each call overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        return file;
    }

    @Test // J38, J39, J40, J42: info, steps, preview, grab with its popup and countdown, then submit
    public void detailGrabAndContinueToSubmit() {
        loginAs("o_t_grab_" + System.nanoTime());
        Activity detail = openDetail("101", "领取任务，赚3元");
        String page = texts(detail);
        assertTrue(page, page.contains("[注册记账本App]") && page.contains("[任务要求：填写注册所用手机号]")
                && page.contains("[第一步]") && page.contains("[扫码下载App]") && page.contains("[第二步]"));
        assertTrue(page.contains("[剩余名额：") && page.contains("[分享赚1.2元]"));
        // Tapping the step logo opens the preview, which counts 1 of 2 images.
        tap(detail.findViewById(R.id.img_step_logo));
        assertTrue(texts(detail).contains("[1/2]"));
        closePopup(detail);
        tap(detail, R.id.tx_task_detail_get);
        assertTrue(texts(detail).contains("[" + detail.getString(R.string.lb_task_get_confirm) + "]"));
        tap(detail, R.id.tx_ok);
        await("the grab", () -> texts(detail).contains("[提交任务，赚3元]"));
        assertEquals("抢单成功, 赶紧提交赚钱吧!", lastToast());
        // After the grab, the countdown shows minutes and seconds left.
        assertTrue(texts(detail).matches(".*\\[剩余\\d+分\\d+秒].*"));
        tap(detail, R.id.tx_task_detail_get);
        Intent next = started(detail, TaskSubmitRegisterActivity.class, "101");
        assertEquals("注册记账本App", next.getStringExtra("keyBundleTaskName"));
        // The order id comes from the grab, so it must not be empty.
        assertTrue(next.getStringExtra("keyBundleOrderId").length() > 0);
        assertTrue(detail.isFinishing());
    }

    @Test // J39 error path: a full task can't be grabbed
    public void fullTaskIsRefused() {
        loginAs("o_t_full_" + System.nanoTime());
        // The backend holds task 104 as full.
        Activity detail = openDetail("104", "领取任务，赚0.8元");
        tap(detail, R.id.tx_task_detail_get);
        tap(detail, R.id.tx_ok);
        // Waits for any toast, then checks that it is the refusal.
        await("the refusal", () -> lastToast() != null);
        assertEquals("任务名额已满 错误码:105.", lastToast());
        // The grab button still reads as before, so nothing was grabbed.
        assertTrue(texts(detail).contains("[领取任务，赚0.8元]"));
    }

    @Test // J43: the "get register" detail shows the task and its steps, shares, and goes on to submit
    public void getRegisterDetailGoesOnToSubmit() {
        // No login: the order id "9999" passed here is handed on unchanged to the submit intent.
        Activity detail = open(host -> ActivityNavigator.startTaskDetailGetRegister(host, "102", "9999"));
        await("the detail", () -> texts(detail).contains("[任务说明：开户姓名]"));
        assertTrue(texts(detail).contains("[开通理财账户]") && texts(detail).contains("[任务要求：与身份证一致]")
                && texts(detail).contains("[第一步][打开链接完成实名开户]"));
        tap(detail, R.id.tx_task_detail_share);
        assertTrue(texts(detail).contains("[" + detail.getString(R.string.lb_share_wechat) + "]"));
        tap(detail, R.id.tx_task_detail_get);
        Intent next = lastStarted(detail);
        assertEquals(TaskSubmitRegisterActivity.class.getName(), next.getComponent().getClassName());
        // Id, name and order id are joined with slashes so that one assertion checks all three
        // extras.
        assertEquals("102/开通理财账户/9999", next.getStringExtra("keyBundleTaskId") + "/"
                + next.getStringExtra("keyBundleTaskName") + "/" + next.getStringExtra("keyBundleOrderId"));
    }

    @Test // J44, J46, J47 error paths: the form follows the demands, and each is checked
    public void formRefusesMissingOrMalformedDemands() {
        Activity form = submitForm("o_t_form_" + System.nanoTime(), "101", "3");
        assertTrue(texts(form).contains("[注册记账本App]"));
        // The hints follow the order of the task's demands: phone number first, then name.
        assertEquals("请输入您的手机号码", input(form, 0).getHint().toString());
        assertEquals("请输入您的姓名", input(form, 1).getHint().toString());
        GridView examples = form.findViewById(R.id.gd_images_tip);
        // The first example image opens a preview counting 1 of 1.
        examples.performItemClick(examples.getChildAt(0), 0, 0);
        assertTrue(texts(form).contains("[1/1]"));
        closePopup(form);
        // Checks run in order: empty phone, malformed phone ("12345"), a name of fewer than two
        // Chinese characters ("Tom"), then a missing screenshot.
        submitExpecting(form, "请输入注册手机号");
        input(form, 0).setText("12345");
        submitExpecting(form, "请输入正确的手机号");
        input(form, 0).setText("13800001111");
        input(form, 1).setText("Tom");
        submitExpecting(form, "请输入正确姓名, 姓名必须为2个或2个以上汉字");
        input(form, 1).setText("张三");
        submitExpecting(form, "请上传截图");
    }

    @Test // J45, J47, J48, J75: a gallery photo is uploaded, submitted with the demands and audited
    public void galleryPhotoIsUploadedSubmittedAndApproved() throws IOException {
        Activity form = submitForm("o_t_submit_" + System.nanoTime(), "103", "1.5");
        input(form, 0).setText("me@example.com");
        input(form, 1).setText("书架上有这本书");
        addPhoto(form, "从相册选择");
        Intent pick = lastStarted(form);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the picker with the small file's URI, as a gallery would.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(smallImage())));
        assertTrue(texts(form).contains("[图片上传中...]"));
        // A count of 2 is the uploaded photo plus the add cell.
        await("the upload", () -> ((GridView) form.findViewById(R.id.gd_images)).getCount() == 2);
        assertFalse(texts(form).contains("[图片上传中...]"));
        tap(form, R.id.tx_submit);
        await("the submit", () -> texts(form).contains("[提交成功]"));
        // The submit time is kept so the audit wait below is counted from it.
        long submitted = System.currentTimeMillis();
        assertTrue(texts(form).matches(".*\\[\\d秒后自动返回].*"));
        tap(form, R.id.tx_submit_back);
        assertTrue(form.isFinishing());
        // Runs 5.5 seconds past the submit so the audit has landed; the detail then reads "task
        // completed".
        runUntil(submitted + 5500);
        openDetail("103", "任务已完成");
    }

    @Test // J45: a camera photo is captured through the file provider and uploaded
    public void cameraPhotoIsUploaded() throws IOException {
        // Camera permission and mounted storage are set up before the camera path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity form = submitForm("o_t_camera_" + System.nanoTime(), "102", "5");
        addPhoto(form, "拍照");
        Intent capture = lastStarted(form);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo bytes are written where the capture would put them: the carma folder under the
        // take-photo directory, named by the output URI's last segment.
        try (OutputStream out = new FileOutputStream(new File(PUtils.getDirTakePhoto(), "carma/" + output.getLastPathSegment()))) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // The result carries no data, so the form has to find the photo through the output file.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        await("the upload", () -> ((GridView) form.findViewById(R.id.gd_images)).getCount() == 2);
    }
}
