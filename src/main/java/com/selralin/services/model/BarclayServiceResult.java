/*
 * Base for every reply bean. It holds only the status block, and all subclasses inherit its
 * serialization and the status getter.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * Base of every service response: the status the server gives with each answer.
 */
public class BarclayServiceResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This may be null. ChallengeQuestionsResponse tests for null before it reads the code.
	 */
	private StatusInfo statusInfo;

	public StatusInfo getStatusInfo() {
		return statusInfo;
	}

	public void setStatusInfo(StatusInfo statusInfo) {
		this.statusInfo = statusInfo;
	}

	/**
	 * Static nested, so it is built without an outer result and serializes on its own. Both of its
	 * fields are plain strings.
	 */
	public static class StatusInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Checks compare this code with String equality, so a code with stray spaces matches no
		 * constant.
		 */
		private String statusCode;
		private String statusDescription;

		public String getStatusCode() {
			return statusCode;
		}

		public void setStatusCode(String statusCode) {
			this.statusCode = statusCode;
		}

		public String getStatusDescription() {
			return statusDescription;
		}

		public void setStatusDescription(String statusDescription) {
			this.statusDescription = statusDescription;
		}
	}
}
