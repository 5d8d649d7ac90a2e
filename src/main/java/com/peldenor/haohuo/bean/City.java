package com.peldenor.haohuo.bean;

import java.io.Serializable;

/**
 * One city name from the region list; it travels between screens as a Serializable extra.
 */
public class City implements Serializable {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
