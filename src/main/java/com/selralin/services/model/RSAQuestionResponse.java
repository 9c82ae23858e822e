/*
 * Extends the shared service result with a list of challenge questions, stored and returned as
 * given by the accessors getchallengeQuestionsList and setchallengeQuestionsList.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.util.List;

public class RSAQuestionResponse extends BarclayServiceResult implements Serializable {


	private static final long serialVersionUID = 8292397748055113893L;

    private List<RSAQuestion> challengeQuestionsList;




	
		public List<RSAQuestion> getchallengeQuestionsList() {
			return challengeQuestionsList;
		}


		public void setchallengeQuestionsList(
				List<RSAQuestion> challengeQuestionsList) {
			this.challengeQuestionsList = challengeQuestionsList;
		}

}
