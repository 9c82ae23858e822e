package com.selralin.services.model;

/**
 * TravelNotificationFaultReasonCodeEnum is used for defining the different types of 
 * Travel Notification Fault given by Travel Notification Service.
 */
public enum TravelNotificationFaultReasonCodeEnum {
    /**
	 * Enum Entries with value.
	 */
    SCHEDULE_CONFLICT("SCHEDULE CONFLICT"),
    INVALID_ACCOUNT_STATUS("INVALID ACCOUNT STATUS"),
    INVALID_ACCOUNT_ID("INVALID ACCOUNT ID"),
    INVALID_DEVICE_INSTANCE_ID("INVALID DEVICE INSTANCE ID"),
    INVALID_DESTINATION("INVALID DESTINATION"),
    INVALID_TRAVEL_DATES("INVALID TRAVEL DATES"),
    INVALID_TRAVEL_NOTIFICATION_ID("INVALID TRAVEL NOTIFICATION ID"),
    INVALID_TRAVEL_NOTIFICATION_STATE("INVALID TRAVEL NOTIFICATION STATE"),
    VENDOR_ERROR("VENDOR ERROR");

    /**
     * Assigned only in the constructor.
     */
    private String value;

    /**
     * Constructor accepting value for the Enum.
     * 
     * @param value
     *            carries listValueName
     */
    private TravelNotificationFaultReasonCodeEnum(String value) {
        this.value = value;
    }
    /**
     * getter Method for returning the Enum Value.
     * 
     * @return the Enum value.
     */
    public String getName() {
        // Returns the spaced text, for example INVALID_ACCOUNT_ID gives "INVALID ACCOUNT ID",
        // whereas name() keeps the underscores. No lookup from text back to a constant is defined
        // here.
        return value;
    }
}
