/*
 * Persists the home task list as JSON in the pdTmpDataCache preferences file and reads it back on
 * demand. Writes go through DelayUtils.runOnBackground, while reads are synchronous.
 */
package com.selvonix.playearn.data;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.selvonix.playearn.bean.response.ResponseDataHomeTaskList;
import com.selvonix.playearn.utils.thread.DelayUtils;

/**
 * 首页任务列表缓存
 */
public class HomeTaskCache {

    private static HomeTaskCache instance;
    private SPUtils prefs;

    private static final String TMP_SP_NAME = "pdTmpDataCache";
    private static final String KEY_HOME_TASK_LIST = "keyHomeTaskList";

    private HomeTaskCache() {

    }

    public static HomeTaskCache getInstance() {
        if (instance == null) {
            synchronized (HomeTaskCache.class) {
                instance = new HomeTaskCache();
            }
        }
        return instance;
    }

    public void saveHomeTaskList(final ResponseDataHomeTaskList taskList) {
        // A null list is ignored and leaves any stored list in place.
        if (null == taskList) {
            return;
        }
        DelayUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Serialization happens inside the task, so a read straight after saving may still
                // return the older list.
                String strTaskJson = GsonUtils.toJson(taskList);
                getPrefs().put(KEY_HOME_TASK_LIST, strTaskJson);
            }
        });
    }

    public ResponseDataHomeTaskList getHomeTaskList() {
        String strTaskJson = getPrefs().getString(KEY_HOME_TASK_LIST);
        // Returns null when nothing is stored, and also when parsing throws, since any Throwable
        // is swallowed.
        if (!StringUtils.isEmpty(strTaskJson)) {
            ResponseDataHomeTaskList taskList = null;
            try {
                taskList = GsonUtils.fromJson(strTaskJson, ResponseDataHomeTaskList.class);
            } catch (Throwable e) {

            }
            return taskList;
        }
        return null;
    }

    private SPUtils getPrefs() {
        // The SPUtils instance is fetched once and then reused.
        if (null == prefs) {
            synchronized (HomeTaskCache.class) {
                prefs = SPUtils.getInstance(TMP_SP_NAME);
            }
        }
        return prefs;
    }
}
