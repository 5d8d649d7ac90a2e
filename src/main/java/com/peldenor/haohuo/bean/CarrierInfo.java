/*
 * Profile bean for a carrier: fourteen private strings, each with a getter and setter, so fastjson
 * reads and writes them by their snake_case names. UserUpdateInfo can carry it as the information
 * object of a profile update. In that case only the fields to change should be set, since fastjson
 * leaves null fields out of its output by default.
 */
package com.peldenor.haohuo.bean;

/**
 * Profile of a carrier. All values are plain text with no checks, and each stays null until its
 * setter runs.
 */
public class CarrierInfo {
    /**
     * The *_url fields hold picture addresses as plain text; nothing checks their form or that the
     * file exists.
     */
    private String avatar_url;
    private String business_card_url;
    private String car_head_url;
    private String car_licence_url;
    private String car_length;
    /**
     * Kept as text, so its format is whatever the caller or server supplies.
     */
    private String car_number;
    private String car_purpose;
    private String car_type;
    private String carrier_destination_often;
    private String category;
    private String id_card_url;
    /**
     * A text flag, not a boolean; compare it as a string.
     */
    private String is_v;
    /**
     * Unchecked text; code that dials it builds the tel: URI from this string as it stands.
     */
    private String phone;
    private String username;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getBusiness_card_url() {
        return business_card_url;
    }

    public String getCar_head_url() {
        return car_head_url;
    }

    public String getCar_licence_url() {
        return car_licence_url;
    }

    public String getCar_length() {
        return car_length;
    }

    public String getCar_number() {
        return car_number;
    }

    public String getCar_purpose() {
        return car_purpose;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCarrier_destination_often() {
        return carrier_destination_often;
    }

    public String getCategory() {
        return category;
    }

    public String getId_card_url() {
        return id_card_url;
    }

    public String getIs_v() {
        return is_v;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setBusiness_card_url(String business_card_url) {
        this.business_card_url = business_card_url;
    }

    public void setCar_head_url(String car_head_url) {
        this.car_head_url = car_head_url;
    }

    public void setCar_licence_url(String car_licence_url) {
        this.car_licence_url = car_licence_url;
    }

    public void setCar_length(String car_length) {
        this.car_length = car_length;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public void setCar_purpose(String car_purpose) {
        this.car_purpose = car_purpose;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public void setCarrier_destination_often(String carrier_destination_often) {
        this.carrier_destination_often = carrier_destination_often;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId_card_url(String id_card_url) {
        this.id_card_url = id_card_url;
    }

    public void setIs_v(String is_v) {
        this.is_v = is_v;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
