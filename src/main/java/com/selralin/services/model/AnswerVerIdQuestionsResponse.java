/*
 * Holds the service's reply to answered verification questions: an authentication action, an
 * external verification result and an account verification status, each set and read through plain
 * accessors. It adds these to the fields inherited from BarclayServiceResult and is Serializable.
 */
package com.selralin.services.model;

import java.io.Serializable;

public class AnswerVerIdQuestionsResponse extends BarclayServiceResult implements Serializable
{

  private static final long serialVersionUID = 1L;
  private MultiFactorAuthAction authStatus;
  private ExternalVerificationResponse externalVerificationResponse;
  private VerificationStatus accountVerificationStatuses;
  
  public ExternalVerificationResponse getExternalVerificationResponse()
  {
    return externalVerificationResponse;
  }
  public void setExternalVerificationResponse(ExternalVerificationResponse externalVerificationResponse)
  {
    this.externalVerificationResponse = externalVerificationResponse;
  }
  public VerificationStatus getAccountVerificationStatuses()
  {
    return accountVerificationStatuses;
  }
  public void setAccountVerificationStatuses(VerificationStatus accountVerificationStatuses)
  {
    this.accountVerificationStatuses = accountVerificationStatuses;
  }
  public MultiFactorAuthAction getAuthStatus()
  {
    return authStatus;
  }
  public void setAuthStatus(MultiFactorAuthAction authStatus)
  {
    this.authStatus = authStatus;
  } 
  /**
   * The authentication action is NONE, ALLOW or CHALLENGE, and VerificationStatus is VERIFIED or
   * FAILED.
   */
  public static enum MultiFactorAuthAction
  {
    NONE,ALLOW,CHALLENGE;
  }
  public static enum VerificationStatus
  {
    VERIFIED,FAILED;
  }
}
