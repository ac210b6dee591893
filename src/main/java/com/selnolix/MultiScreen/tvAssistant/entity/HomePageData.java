package com.selnolix.MultiScreen.tvAssistant.entity;

/**
 * Header of the TV assistant's home-page reply (PullHomePageParser.result): command, success flag,
 * server address, total and current page.
 */
public class HomePageData {

    private String cmd;

    private String successful;

    private String serveraddr;

    private int total;

    private int current;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setSuccessful(String successful) {
        this.successful = successful;
    }

    public void setServeraddr(String serveraddr) {
        this.serveraddr = serveraddr;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
