/*
 * value and fromValue convert through the constant's name, and fromValue throws
 * IllegalArgumentException on unknown text.
 */
package com.selralin.services.model;

public enum AlertPreferenceParamDataTypeEnum
{
  NUMBER, UNDEFINED;

  public String value()
  {
    return name();
  }

  public static AlertPreferenceParamDataTypeEnum fromValue(String v)
  {
    return valueOf(v);
  }
}
