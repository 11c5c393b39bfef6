package com.selvonix.playearn;

import android.app.Activity;
import android.os.Environment;

import com.selvonix.playearn.utils.ActivityNavigator;
import com.selvonix.playearn.webbrowser.x5.PX5WebBrowserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import backend.TestBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J41, J70, J77: sharing the invite link from a task's detail; J73, J74, J76: the browser's JS bridge toast and save-image. */
public class ShareBrowserTest extends AppTest {

    // J41, J70, J77: sharing the invite link from a task's detail through the share stand-in.
    @Test
    public void theInviteLinkIsSharedToWeChatAndACancelledShareIsTold() {
        loginAs("o_t_share_" + System.nanoTime());
        Activity detail = open(host -> ActivityNavigator.startTaskDetailRegister(host, "101"));
        tap(detail, R.id.tx_task_detail_share);
        assertTrue(texts(detail), texts(detail).endsWith("[微信好友][朋友圈]"));
        tapText(detail, "微信好友");
        assertEquals("分享成功", lastToast());
        // The share sheet closes after a share.
        assertFalse(texts(detail).contains("[朋友圈]"));
        // With the openid property emptied, the next share answers as cancelled.
        System.setProperty("playearn.wx.openid", "");
        tap(detail, R.id.tx_task_detail_share);
        tapText(detail, "朋友圈");
        assertEquals("分享已取消", lastToast());
    }

    // J74, J76: the browser's JS bridge toasts and saves an image to the gallery; a missing one saves nothing.
    @Test
    public void theJsBridgeToastsAndSavesAnImageToTheGallery() throws Exception {
        // A phone has mounted storage with a camera folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // mkdirs returns false if the folder already exists, so the test needs fresh storage.
        assertTrue(camera.mkdirs());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // ImageIO writes a real 8x8 JPEG, so the saved file can be compared byte for byte.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] image = jpeg.toByteArray();
        String url = putObject("/play-zhuan/web/qr" + System.nanoTime() + ".jpg", image);
        final String page = "https://web.app.example/module/user/Extension.html?lanchertype=adrapp";
        PX5WebBrowserActivity browser = (PX5WebBrowserActivity) open(host -> ActivityNavigator.startX5WebBrowser(host, page));
        // Empty text must show no toast.
        browser.pShowToast("");
        assertEquals(null, ShadowToast.getLatestToast());
        browser.pShowToast("邀请码已复制");
        assertEquals("邀请码已复制", lastToast());
        // The missing image saves nothing. The check below expects exactly one file, the one from
        // the next call.
        browser.pSaveImageGallery(TestBackend.get().url() + "/play-zhuan/web/missing.jpg");
        browser.pSaveImageGallery(url);
        awaitToast("图片保存成功");
        String[] saved = camera.list();
        // Saved names follow plweb<digits>.jpg.
        assertTrue(Arrays.toString(saved), saved.length == 1 && saved[0].matches("plweb\\d+\\.jpg"));
        assertArrayEquals(image, Files.readAllBytes(new File(camera, saved[0]).toPath()));
    }
}
