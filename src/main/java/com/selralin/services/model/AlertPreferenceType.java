package com.selralin.services.model;

import com.selralin.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Java class for AlertPreferenceType complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * 
 * <pre>
 * &lt;complexType name="AlertPreferenceType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="eventId" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="channelPreferencePrimaryEmail" type="{}AlertChannelPreferenceEnum"/>
 *         &lt;element name="channelPreferenceSecondaryEmail" type="{}AlertChannelPreferenceEnum"/>
 *         &lt;element name="channelPreferenceMobileMessaging" type="{}AlertChannelPreferenceEnum"/>
 *         &lt;element name="channelPreferenceiPhonePushNotify" type="{}AlertChannelPreferenceEnum"/>
 *         &lt;element name="parameter" type="{}AlertParamType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class AlertPreferenceType implements Serializable
{
  /**
   * Must stay equal to the literal 11 that SetAlertService checks. That check picks the
   * whole-number format for this event.
   */
  private static final int CREDIT_CARD_USE_EVENT_ID = 11;
  /**
   * Keep this fixed so that instances serialized earlier can still be read.
   */
  private static final long serialVersionUID = -2730513737025944183L;
  protected long eventId;
  protected String name;
  protected String description;
  protected AlertChannelPreferenceEnum channelPreferencePrimaryEmail;
  protected AlertChannelPreferenceEnum channelPreferenceSecondaryEmail;
  protected AlertChannelPreferenceEnum channelPreferenceMobileMessaging;
  protected AlertChannelPreferenceEnum channelPreferenceiPhonePushNotify;
  protected List<AlertParamType> parameter;

  /**
   * Gets the value of the eventId property.
   * 
   * @return possible object is {@link Long }
   * 
   */
  public long getEventId()
  {
    return eventId;
  }

  /**
   * Sets the value of the eventId property.
   * 
   * @param value allowed object is {@link Long }
   * 
   */
  public void setEventId(long value)
  {
    this.eventId = value;
  }

  /**
   * Gets the value of the name property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getName()
  {
    return name;
  }
  /**
   * A name containing FICO in any case is returned as it is. Every other name is put into sentence
   * case.
   */
  public String getNameSentenseCase(){
    return !StringUtils.isNullOrEmpty(getName()) && getName().toUpperCase(Locale.ENGLISH).contains("FICO") ? getName() : StringUtils.toSentenceCase(name);
  }

  /**
   * Sets the value of the name property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setName(String value)
  {
    this.name = value;
  }

  /**
   * Gets the value of the description property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * Sets the value of the description property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setDescription(String value)
  {
    this.description = value;
  }

  /**
   * Gets the value of the parameter property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getParameter().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link AlertParamType }
   * 
   * 
   */
  public List<AlertParamType> getParameter()
  {
    // Created lazily, so this never returns null. Even after setParameter(null), the next read
    // returns a fresh empty list.
    if (parameter == null)
    {
      parameter = new ArrayList<AlertParamType>();
    }
    return this.parameter;
  }

  /**
   * Looks only at the first parameter. Definition id 24 gives INTEGER, any other id gives
   * CURRENCY, including -1, and no parameter gives UNKNOWN.
   */
  public ManageAlertParameterType getType()
  {
    ManageAlertParameterType type = ManageAlertParameterType.UNKNOWN;
    AlertParamType paramType = getActualParameter();
    if (paramType != null && 24 == paramType.getParamDefinitionId())
    {
      type = ManageAlertParameterType.INTEGER;
    } else if (paramType != null)
    {
      type = ManageAlertParameterType.CURRENCY;
    }
    return type;
  }

  /**
   * True whenever the list has at least one parameter.
   */
  public boolean hasExtraParameter()
  {
    return ManageAlertParameterType.UNKNOWN != getType();
  }

  /**
   * Decided by event id alone, not by getType. An event 11 alert reports non-currency whatever its
   * parameter id.
   */
  public boolean isCurrencyParameter()
  {
    return getEventId() != CREDIT_CARD_USE_EVENT_ID;
  }

  /**
   * getParameter never returns null, so the result is null only when the list is empty.
   */
  public AlertParamType getActualParameter()
  {
    AlertParamType result = null;
    List<AlertParamType> paramters = getParameter();
    if (paramters != null && paramters.size() > 0)
    {
      result = paramters.get(0);
    }
    return result;
  }

  /**
   * Returns null when there is no parameter. Otherwise it returns the first parameter's value as
   * it is.
   */
  public String getParameterValue()
  {
    AlertParamType param = getActualParameter();
    return param != null ? param.getValue() : null;
  }

  /**
   * Gets the value of the channelPreferencePrimaryEmail property.
   * 
   * @return possible object is {@link AlertChannelPreferenceEnum }
   * 
   */
  public AlertChannelPreferenceEnum getChannelPreferencePrimaryEmail()
  {
    return channelPreferencePrimaryEmail;
  }

  /**
   * Sets the value of the channelPreferencePrimaryEmail property.
   * 
   * @param value allowed object is {@link AlertChannelPreferenceEnum }
   * 
   */
  public void setChannelPreferencePrimaryEmail(AlertChannelPreferenceEnum value)
  {
    this.channelPreferencePrimaryEmail = value;
  }

  /**
   * Gets the value of the channelPreferenceSecondaryEmail property.
   * 
   * @return possible object is {@link AlertChannelPreferenceEnum }
   * 
   */
  public AlertChannelPreferenceEnum getChannelPreferenceSecondaryEmail()
  {
    return channelPreferenceSecondaryEmail;
  }

  /**
   * Sets the value of the channelPreferenceSecondaryEmail property.
   * 
   * @param value allowed object is {@link AlertChannelPreferenceEnum }
   * 
   */
  public void setChannelPreferenceSecondaryEmail(AlertChannelPreferenceEnum value)
  {
    this.channelPreferenceSecondaryEmail = value;
  }

  /**
   * Gets the value of the channelPreferenceMobileMessaging property.
   * 
   * @return possible object is {@link AlertChannelPreferenceEnum }
   * 
   */
  public AlertChannelPreferenceEnum getChannelPreferenceMobileMessaging()
  {
    return channelPreferenceMobileMessaging;
  }

  /**
   * Sets the value of the channelPreferenceMobileMessaging property.
   * 
   * @param value allowed object is {@link AlertChannelPreferenceEnum }
   * 
   */
  public void setChannelPreferenceMobileMessaging(AlertChannelPreferenceEnum value)
  {
    this.channelPreferenceMobileMessaging = value;
  }

  /**
   * Gets the value of the channelPreferenceiPhonePushNotify property.
   * 
   * @return possible object is {@link AlertChannelPreferenceEnum }
   * 
   */
  public AlertChannelPreferenceEnum getChannelPreferenceiPhonePushNotify()
  {
    return channelPreferenceiPhonePushNotify;
  }

  /**
   * Sets the value of the channelPreferenceiPhonePushNotify property.
   * 
   * @param value allowed object is {@link AlertChannelPreferenceEnum }
   * 
   */
  public void setChannelPreferenceiPhonePushNotify(AlertChannelPreferenceEnum value)
  {
    this.channelPreferenceiPhonePushNotify = value;
  }

  /**
   * Keeps the given list itself, so later changes to that list show up here.
   */
  public void setParameter(List<AlertParamType> parameter)
  {
    this.parameter = parameter;
  }

  public static enum ManageAlertParameterType
  {
    UNKNOWN, CURRENCY, INTEGER;
  }
}
