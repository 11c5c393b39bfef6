package com.selvonix.playearn.rules;

import com.selvonix.playearn.AppTest;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.utils.PPUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DisplayRulesTest extends AppTest {

    /** The order countdown shows minutes and seconds, seconds alone under a minute, and 0 once past. */
    @Test
    public void countDownTip() {
        // 125 s reads 2分5秒, or 2分4秒 if a second passes first; hence [45].
        assertTrue(PPUtils.buildCountDownTip(in(125)).getText().matches("剩余2分[45]秒"));
        // 45 s reads 45秒, or 44秒 if a second passes.
        assertTrue(PPUtils.buildCountDownTip(in(45)).getText().matches("剩余4[45]秒"));
        PPUtils.PTimerTipEntry past = PPUtils.buildCountDownTip(in(-60));
        assertEquals("剩余0秒", past.getText());
        // A passed deadline is clamped to 0 text and 0 millis.
        assertEquals(0, past.getMillis());
    }

    /** A task opens unless it is under review (1, 2) or completed (3), each told by a toast. */
    @Test
    public void taskAvailability() {
        // An empty status, "0" and "4" all open. Only 2 and 3 are checked as blocked.
        assertTrue(PPUtils.isTaskAvailable(""));
        assertTrue(PPUtils.isTaskAvailable("0"));
        assertTrue(PPUtils.isTaskAvailable("4"));
        assertFalse(PPUtils.isTaskAvailable("2"));
        assertEquals("任务审核中", lastToast());
        assertFalse(PPUtils.isTaskAvailable("3"));
        assertEquals("任务已完成", lastToast());
    }

    /** List prices show their whole part, detail prices drop trailing zeros, image paths go to the CDN host. */
    @Test
    public void amountsAndImageUrls() {
        assertEquals("12", PUtils.getIntStringWithFloatString("12.00"));
        // An empty amount reads as "0".
        assertEquals("0", PUtils.getIntStringWithFloatString(""));
        assertEquals("3.6", PUtils.trim0Price("3.60"));
        assertEquals("5", PUtils.trim0Price("5.00"));
        String url = PUtils.getImageUrl("/task/101.png");
        assertEquals(TestBackend.get().url() + "/task/101.png", url);
        // A full URL comes back unchanged, so a second call is harmless.
        assertEquals(url, PUtils.getImageUrl(url));
    }

    private static String in(int seconds) {
        // The 1000L keeps seconds * 1000 in long arithmetic.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + seconds * 1000L));
    }
}
