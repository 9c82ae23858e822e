/*
 * Carries the verification methods offered to a customer and a challenge status, and maps the
 * inherited status code to outcomes. isChallenge, isUserUnVerified and isFailed each null-check
 * the status info and its code before comparing, so a missing code yields false. isUserVerified
 * and isAccountLocked instead read veridStatus, which setVeridStatus must fill first.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.util.List;

public class GetCustomerVerificationMethodResponse extends BarclayServiceResult implements Serializable {

	/**
	 * List of methods such as MMN, VERID or RSA, stored and returned as given.
	 */
	private List<CustomerVerificationMethodEnum> verificationMethodEnum;
    private static final long serialVersionUID = 1L;
    private ChallengeStatus veridStatus;

    public static final String RSA_REQUIRED = "233";
    public static final String RSA_AUTH_SUCCESS = "100";
    public static final String RSA_SUCCESS = "234";
    public static final String USER_VERIFIED = "237";
    public static final String USER_LOCKED = "238";

    public static final String USER_UNVERIFIED = "240";
    public static final String USER_NOT_ENROLLED = "242";

    public static final String USER_DISABLED = "243";

    public boolean isChallenge()
    {
        if(getStatusInfo() != null  && getStatusInfo().getStatusCode() != null
                && getStatusInfo().getStatusCode().equals(RSA_REQUIRED))
        {
            return true;
        }
        return false;
    }
    public boolean isUserVerified()
    {
        // Goes by veridStatus, not the status code, so a response whose code is USER_VERIFIED
        // still yields false unless veridStatus is VERIFIED.
        if(getVeridStatus().equals(ChallengeStatus.VERIFIED))
            return true;
        return false;
    }

    public boolean isUserUnVerified()
    {
        // Two codes map to this outcome, USER_UNVERIFIED or USER_NOT_ENROLLED, so a user who is
        // not enrolled also reads as unverified.
        if(getStatusInfo() != null  && getStatusInfo().getStatusCode() != null
                && (getStatusInfo().getStatusCode().equals(USER_UNVERIFIED)|| getStatusInfo().getStatusCode().equals(USER_NOT_ENROLLED)))
        {
            return true;
        }
        return false;
    }

    public boolean isFailed()
    {
        if(getStatusInfo() != null  && getStatusInfo().getStatusCode() != null
                && getStatusInfo().getStatusCode().equals(USER_DISABLED))
        {
            return true;
        }
        return false;
    }
    public List<CustomerVerificationMethodEnum> getVerificationMethodEnum() {
        return verificationMethodEnum;
    }

    public void setVerificationMethodEnum(
            List<CustomerVerificationMethodEnum> verificationMethodEnum) {
        this.verificationMethodEnum = verificationMethodEnum;
    }

    public boolean isAccountLocked(){
        // Compares with ==, so a null veridStatus yields false rather than an exception.
        return (veridStatus == ChallengeStatus.LOCKED);
    }
    public enum CustomerVerificationMethodEnum
    {
        MMN,
        VERID,
        RSA
    }

    public enum ChallengeStatus {
        VERIFIED,
        UNVERIFIED,
        FAILED,
        CHALLENGE,
        LOCKED
    }

    public ChallengeStatus getVeridStatus() {
        return veridStatus;
    }

    public void setVeridStatus(ChallengeStatus veridStatus) {
        this.veridStatus = veridStatus;
    }
}
