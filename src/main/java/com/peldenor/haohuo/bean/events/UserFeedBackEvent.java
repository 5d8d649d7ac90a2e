package com.peldenor.haohuo.bean.events;

/**
 * Posted when feedback was sent; nothing reads the value.
 */
public class UserFeedBackEvent {
    private String feedback;

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
