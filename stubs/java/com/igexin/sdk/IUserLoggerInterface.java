package com.igexin.sdk;

/** Stand-in for the Getui push SDK's debug logger callback. */
public interface IUserLoggerInterface {
    void log(String s);
}
