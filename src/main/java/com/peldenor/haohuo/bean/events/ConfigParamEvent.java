package com.peldenor.haohuo.bean.events;

/**
 * Carries the parameter config reply as raw JSON text.
 */
public class ConfigParamEvent {
    private String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
