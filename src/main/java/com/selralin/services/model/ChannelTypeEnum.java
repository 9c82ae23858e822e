package com.selralin.services.model;

/**
 * This enum class has the list of channels.
 * 
 */
public enum ChannelTypeEnum
{
  WEB, 
  WIRELESS, 
  PHONE, 
  MAIL, 
  UNKNOWN;

  public String value()
  {
    return name();
  }

  /**
   * valueOf throws IllegalArgumentException on unknown text and NullPointerException on null.
   */
  public static ChannelTypeEnum fromValue(String v)
  {
    return valueOf(v);
  }
}
