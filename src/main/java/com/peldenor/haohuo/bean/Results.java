package com.peldenor.haohuo.bean;

/**
 * Plain status reply; status "1" means success.
 */
public class Results {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
