package com.peldenor.haohuo.bean;

/**
 * One auth picture a shipper must supply: its label, the key its URL is saved under, and the URL.
 */
public class ShipperAuth {
    private String imageContentName;
    private String imageUrlKey;
    private String imageUrlValue;

    public String getImageContentName() {
        return imageContentName;
    }

    public String getImageUrlKey() {
        return imageUrlKey;
    }

    public String getImageUrlValue() {
        return imageUrlValue;
    }

    public void setImageContentName(String imageContentName) {
        this.imageContentName = imageContentName;
    }

    public void setImageUrlKey(String imageUrlKey) {
        this.imageUrlKey = imageUrlKey;
    }

    public void setImageUrlValue(String imageUrlValue) {
        this.imageUrlValue = imageUrlValue;
    }
}
