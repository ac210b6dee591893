package com.selnolix.common.bean.appManagerBean;

/**
 * An app-manager event from the TV: cmd is the event code (100 installed, 102 uninstalled, 103
 * install progress in message, 104, 105), packageName the app it concerns.
 */
public class APPMessageEvent {
    public final int CMD;
    private final String packageName;
    private final String message;

    public APPMessageEvent(int cmd) {
        this(cmd, "", "");
    }

    public APPMessageEvent(int cmd, String packageName) {
        this(cmd, packageName, "");
    }

    public APPMessageEvent(int cmd, String packageName, String message) {
        this.CMD = cmd;
        this.packageName = packageName;
        this.message = message;
    }

    public int getCMD() {
        return CMD;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMessage() {
        return message;
    }
}
