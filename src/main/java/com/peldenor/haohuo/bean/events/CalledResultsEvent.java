/*
 * Carries one call record: the sponsor and counterparty ids, the id of the item the call is about,
 * the sponsor's role, a deal flag and a creation time. It has no behaviour. Fields are set through
 * the setters or a JSON mapper and read back through the getters.
 */
package com.peldenor.haohuo.bean.events;

public class CalledResultsEvent {

    private String counterparty_id;
    /**
     * This field is spelled create_at, while ShipperCalled uses created_at, so each class binds
     * only its own spelling of the key.
     */
    private String create_at;
    private String is_deal;
    private String objective_id;
    /**
     * _id is public and also has get_id and set_id, so it can be written directly or through the
     * setter.
     */
    public String _id;
    private String sponser_id;
    private String sponser_role;

    public String getCounterparty_id() {
        return counterparty_id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getIs_deal() {
        return is_deal;
    }

    public String getObjective_id() {
        return objective_id;
    }

    public String getSponser_id() {
        return sponser_id;
    }

    public String getSponser_role() {
        return sponser_role;
    }

    public String get_id() {
        return _id;
    }

    public void setCounterparty_id(String counterparty_id) {
        this.counterparty_id = counterparty_id;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setIs_deal(String is_deal) {
        this.is_deal = is_deal;
    }

    public void setObjective_id(String objective_id) {
        this.objective_id = objective_id;
    }

    public void setSponser_id(String sponser_id) {
        this.sponser_id = sponser_id;
    }

    public void setSponser_role(String sponser_role) {
        this.sponser_role = sponser_role;
    }

    public void set_id(String id) {
        this._id = id;
    }

}
