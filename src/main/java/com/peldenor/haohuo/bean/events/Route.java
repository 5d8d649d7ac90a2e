/*
 * Pairs a start place and an end place as plain strings.
 */
package com.peldenor.haohuo.bean.events;

public class Route {

    private String startPlace;

    private String endPlace;

    /**
     * Leaves both places null, for code that fills them through the setters afterwards.
     */
    public Route() {
    }

    /**
     * Arguments go start first, then end. For example, new Route("A", "B") gives getStartPlace()
     * "A" and getEndPlace() "B".
     */
    public Route(String startPlace, String endPlace) {
        this.startPlace = startPlace;
        this.endPlace = endPlace;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

}
