package com.selralin.services.model;

/**
 * TravelNotificationStatusEnum is used for choosing one of the Travel Notification status values.
 */
 public enum TravelNotificationStatusEnum {
    
    /**
	 *enumration entries
	 */
    REQUEST_SCHEDULED("275", "REQUEST SCHEDULED"),
    REQUEST_INPROCESS("276", "REQUEST INPROCESS"),
    REQUEST_PROCESSED("277", "REQUEST PROCESSED"),
    FRAUD_REVIEW_01("278", "FRAUD REVIEW 01"),
    FRAUD_REVIEW_02("279", "FRAUD REVIEW 02"),
    /**
     * REQUEST_FAILED ("281") is declared before REQUEST_INIT ("280"), so ordinal() and values()
     * order do not follow code order.
     */
    REQUEST_FAILED("281", "REQUEST FAILED"),
    REQUEST_INIT("280", "REQUEST INIT"),
    REQUEST_CANCELLED("282", "REQUEST CANCELLED");
    
    /**
	 *code carries the status code of travel notification
	 */
    private String code;
    
    /**
	 *msg carries the status message of travel notification
	 */
    private String msg;
    
	/**
	 * Constructor
	 * 
	 * @param enumCode
	 *            carries the status code of travel notification
	 * @param enumMsg
	 *            carries the status message of travel notification
	 */
    private TravelNotificationStatusEnum(String enumCode, String enumMsg) {
        this.code = enumCode;
        this.msg = enumMsg;
    }

    /**
     * The code is a String, so compare with equals: "275".equals(getCode()) holds only for
     * REQUEST_SCHEDULED. No reverse lookup is defined.
     */
    public String getCode() {
        return code;
    }
    
    /**
     * The message is the constant name with spaces in place of underscores.
     */
    public String getMsg() {
        return msg;
    }
    
}
