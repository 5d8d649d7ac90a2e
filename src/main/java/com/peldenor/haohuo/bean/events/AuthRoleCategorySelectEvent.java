package com.peldenor.haohuo.bean.events;

/**
 * Carries the role category picked in the role popup.
 */
public class AuthRoleCategorySelectEvent {
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
