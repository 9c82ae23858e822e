/*
 * Reduces the status of a zip code check to one flag; a missing status info, or a null status
 * code, counts as invalid rather than throwing.
 */
package com.selralin.services.model;

import com.selralin.constants.Constants;

import java.io.Serializable;

/**
 * Success means the zip code lies in the state; any other accepted code means it does not.
 */
public class ValidateStateandZipCodeResponse extends BarclayServiceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean isValidStateAndZipcode() {
		return getStatusInfo() != null && Constants.SUCCESS.equals(getStatusInfo().getStatusCode());
	}
}
