/*
 * Mutable bean for one call record. It holds the ids and contact fields of both sides, the time
 * and deal flag as text, and the full goods listing nested in objective. Its id is also kept
 * separately in objective_id. Nothing ties objective_id to objective.get_id(), so the two can
 * disagree if set apart.
 */
package com.peldenor.haohuo.bean;

/**
 * One call record whose objective is the called goods listing, the mirror of ShipperCalled. All
 * other values are strings and start null.
 */
public class CarrierCalled {
    private String counterparty_id;
    private String created_at;
    private String is_deal;
    private ShipperGoodsInfo objective;
    private String objective_id;
    private String sponser_id;
    private String sponser_name;
    private String sponser_phone;
    private String sponser_role;
    /**
     * Public and also reached through get_id and set_id, so writes by either path change the same
     * value.
     */
    public String _id;

    public String getCounterparty_id() {
        return counterparty_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * is_deal is text, not a boolean, so it must be compared as a string, and null means it was
     * never set.
     */
    public String getIs_deal() {
        return is_deal;
    }

    public void setCounterparty_id(String counterparty_id) {
        this.counterparty_id = counterparty_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setIs_deal(String is_deal) {
        this.is_deal = is_deal;
    }

    public ShipperGoodsInfo getObjective() {
        // Returns the nested listing itself, so changes made through it alter this record.
        return objective;
    }

    public void setObjective(ShipperGoodsInfo objective) {
        this.objective = objective;
    }

    public String getObjective_id() {
        return objective_id;
    }

    public String getSponser_id() {
        return sponser_id;
    }

    public String getSponser_name() {
        return sponser_name;
    }

    public String getSponser_phone() {
        return sponser_phone;
    }

    public String getSponser_role() {
        return sponser_role;
    }

    public void setObjective_id(String objective_id) {
        this.objective_id = objective_id;
    }

    public void setSponser_id(String sponser_id) {
        this.sponser_id = sponser_id;
    }

    public void setSponser_name(String sponser_name) {
        this.sponser_name = sponser_name;
    }

    public void setSponser_phone(String sponser_phone) {
        this.sponser_phone = sponser_phone;
    }

    public void setSponser_role(String sponser_role) {
        this.sponser_role = sponser_role;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

}
