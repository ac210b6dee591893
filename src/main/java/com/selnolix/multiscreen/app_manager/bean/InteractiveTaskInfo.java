/*
 * Carries one task: an int command code, the APPInfo it acts on, and mutable status and progress
 * ints, with plain getters and setters and no validation.
 */
package com.selnolix.multiscreen.app_manager.bean;

import com.selnolix.router.bean.APPInfo;

public class InteractiveTaskInfo {
    private int mCmd;
    private APPInfo mAPPInfo;
    private int mTaskStatus;
    private int mProgress;

    /**
     * Only the command and the app are set here; task status and progress start at 0 until their
     * setters run.
     */
    public InteractiveTaskInfo(int Cmd, APPInfo appInfo) {
        mCmd = Cmd;
        mAPPInfo = appInfo;
    }

    public APPInfo getAPPInfo() {
        return mAPPInfo;
    }

    public int getCmd() {
        return mCmd;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getTaskStatus() {
        return mTaskStatus;
    }

    public void setAPPInfo(APPInfo appInfo) {
        mAPPInfo = appInfo;
    }

    public void setCmd(int cmd) {
        mCmd = cmd;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void setTaskStatus(int taskStatus) {
        mTaskStatus = taskStatus;
    }
}
