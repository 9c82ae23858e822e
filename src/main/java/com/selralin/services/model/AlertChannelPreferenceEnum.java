/*
 * Each channel preference state holds an Android string resource id for its on-screen label, which
 * getDisplayStringId returns.
 */
package com.selralin.services.model;

import com.selralin.R;

public enum AlertChannelPreferenceEnum
{
  ENABLED(R.string.on), DISABLED(R.string.off), NOT_APPLICABLE(R.string.na);
  private int mDisplayStringId;

  private AlertChannelPreferenceEnum(int displayNameId)
  {
    mDisplayStringId = displayNameId;
  }

  public int getDisplayStringId()
  {
    return mDisplayStringId;
  }
}
