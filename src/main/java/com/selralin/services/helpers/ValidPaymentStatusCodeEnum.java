/*
 * Maps named payment verification outcomes to their string status codes. getStatusCode returns the
 * code set in the constructor, so USER_LOCKED gives "238".
 */
package com.selralin.services.helpers;

public enum ValidPaymentStatusCodeEnum
{
  RSA_REQUIRED("233"), RSA_SUCCESS("234"), INVALID_ANSWER_STATUS_CODE("235"), EXCEED_INVALID_ATTEMPTS_STATUS_CODE("236"), USER_VERIFIED(
      "237"), USER_LOCKED("238"), USER_UNVERIFIED("240"), USER_NOT_ENROLLED("242"), USER_DISABLED("243");
  private String statusCode;

  private ValidPaymentStatusCodeEnum(String statusCode)
  {
    this.statusCode = statusCode;
  }

  public String getStatusCode()
  {
    return statusCode;
  }
}
