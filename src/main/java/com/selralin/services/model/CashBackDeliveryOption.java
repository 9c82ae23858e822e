/*
 * Pairs a cash back delivery method with its display label. DeliveryInfoType lists the three
 * methods an option can name, and both fields stay null until they are set.
 */
package com.selralin.services.model;

import java.io.Serializable;

public class CashBackDeliveryOption implements Serializable
{
  private static final long serialVersionUID = 1L;
  private DeliveryInfoType deliveryInfoType;
  private String label;

  public DeliveryInfoType getDeliveryInfoType()
  {
    return deliveryInfoType;
  }

  public void setDeliveryInfoType(DeliveryInfoType deliveryInfoType)
  {
    this.deliveryInfoType = deliveryInfoType;
  }

  public String getLabel()
  {
    return label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public static enum DeliveryInfoType
  {
    CASH_DELIV_STMT_CR, CASH_DELIV_SM_STU_LN, CASH_DELIV_CVT2UPROM
  }
}
