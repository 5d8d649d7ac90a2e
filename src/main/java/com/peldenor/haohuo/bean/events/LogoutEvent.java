package com.peldenor.haohuo.bean.events;

/**
 * Posted on logout; nothing reads the value.
 */
public class LogoutEvent {
    private String logout;

    public void setLogout(String logout) {
        this.logout = logout;
    }
}
