/*
 * Plain holder that pairs an occupation description with its code, exposed both as public fields
 * and through matching getters and setters.
 */
package com.selralin.services.model;

public class SelectedOccupationDetails {

    public String occupationDescription;
    public String occupationCode;

    public String getOccupationDescription() {
        return occupationDescription;
    }

    public void setOccupationDescription(String occupationDescription) {
        this.occupationDescription = occupationDescription;
    }

    public String getOccupationCode() {
        return occupationCode;
    }

    public void setOccupationCode(String occupationCode) {
        this.occupationCode = occupationCode;
    }
}
