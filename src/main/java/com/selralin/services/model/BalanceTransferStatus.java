package com.selralin.services.model;

/**
 * This enum class has the type of the balancetransfer status
 */
public enum BalanceTransferStatus
{
  IN_PROCESS("In Process"),PROCESSED("Processed"),UNSUCCESSFUL("Unsuccessful"),
  CANCELLED("Cancelled");
  private String statusString;
  /**
   * Constants are singletons, so calling setStatusString changes the text everywhere that constant
   * is used.
   */
  BalanceTransferStatus(String statusString){
    setStatusString(statusString);
  }
  public String getStatusString()
  {
    return statusString;
  }
  public void setStatusString(String statusString)
  {
    this.statusString = statusString;
  }
}
