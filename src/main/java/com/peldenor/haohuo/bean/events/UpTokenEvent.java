package com.peldenor.haohuo.bean.events;

/**
 * Upload token reply; the token is handed to the upload manager.
 */
public class UpTokenEvent {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
