/*
 * Registration reply holding the user's ids and session token; _id is public as well as wrapped by
 * get_id and set_id. Because a null sessionToken marks a wrong code, callers should check it
 * before trusting the id fields.
 */
package com.peldenor.haohuo.bean;

/**
 * Reply to a registration; sessionToken stays null when the code was wrong.
 */
public class RegisterResults {
    public String _id;
    /**
     * carrier_id and shipper_id are separate fields, so a reply may fill one, both or neither.
     */
    private String carrier_id;
    private String phone;
    private String sessionToken;
    private String shipper_id;

    public String getCarrier_id() {
        return carrier_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getShipper_id() {
        return shipper_id;
    }

    public void setCarrier_id(String carrier_id) {
        this.carrier_id = carrier_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setShipper_id(String shipper_id) {
        this.shipper_id = shipper_id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }
}
