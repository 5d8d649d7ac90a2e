/*
 * Holds one shipper's profile: address, phone, username, company name, category, an is_v flag,
 * often-used destinations and several image links. It has no logic. Fields start as null and
 * change only through the setters or a JSON mapper that calls them. ShipperInfoEvent carries an
 * instance of it.
 */
package com.peldenor.haohuo.bean;

public class ShipperInfo {
    private String address;
    /**
     * The avatar, business card, business licence and company front images each have two fields, a
     * thumbnail url and a full url. These are set and read separately, so code that shows both
     * must handle both fields.
     */
    private String avatar_thumbnail_url;
    private String avatar_url;
    private String business_card_thumbnail_url;
    private String business_card_url;
    private String business_licence_thumbnail_url;
    private String business_licence_url;
    private String category;
    private String company_front_thumbnail_url;
    private String company_front_url;
    private String company_name;
    /**
     * id_card_url is the only image with no matching thumbnail field. Code that walks the
     * thumbnail/full pairs has to treat it on its own.
     */
    private String id_card_url;
    /**
     * is_v is a string, not a boolean, so checks against it compare text. ShipperGoodsInfo keeps a
     * field of the same name and type.
     */
    private String is_v;
    private String phone;
    /**
     * A single string rather than a list, and no splitting or parsing of it happens here.
     */
    private String shipper_destination_often;
    private String username;

    public String getAddress() {
        return address;
    }

    public String getAvatar_thumbnail_url() {
        return avatar_thumbnail_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getBusiness_card_thumbnail_url() {
        return business_card_thumbnail_url;
    }

    public String getBusiness_card_url() {
        return business_card_url;
    }

    public String getBusiness_licence_thumbnail_url() {
        return business_licence_thumbnail_url;
    }

    public String getBusiness_licence_url() {
        return business_licence_url;
    }

    public String getCategory() {
        return category;
    }

    public String getCompany_front_thumbnail_url() {
        return company_front_thumbnail_url;
    }

    public String getCompany_front_url() {
        return company_front_url;
    }

    public String getCompany_name() {
        return company_name;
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

    public String getShipper_destination_often() {
        return shipper_destination_often;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar_thumbnail_url(String avatar_thumbnail_url) {
        this.avatar_thumbnail_url = avatar_thumbnail_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setBusiness_card_thumbnail_url(String business_card_thumbnail_url) {
        this.business_card_thumbnail_url = business_card_thumbnail_url;
    }

    public void setBusiness_card_url(String business_card_url) {
        this.business_card_url = business_card_url;
    }

    public void setBusiness_licence_thumbnail_url(String business_licence_thumbnail_url) {
        this.business_licence_thumbnail_url = business_licence_thumbnail_url;
    }

    public void setBusiness_licence_url(String business_licence_url) {
        this.business_licence_url = business_licence_url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCompany_front_thumbnail_url(String company_front_thumbnail_url) {
        this.company_front_thumbnail_url = company_front_thumbnail_url;
    }

    public void setCompany_front_url(String company_front_url) {
        this.company_front_url = company_front_url;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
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

    public void setShipper_destination_often(String shipper_destination_often) {
        this.shipper_destination_often = shipper_destination_often;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
