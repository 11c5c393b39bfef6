/*
 * Listener whose onTaskAccept does nothing until overridden; the activity overrides it to forward
 * the id to its presenter.
 */
package com.selvonix.playearn.module.newerTask;

public class TaskAcceptCallback {

    public void onTaskAccept(String taskId){

    }
}
