/*
 * Holds two EnumMaps keyed by fixed enums: one for step values stored as strings and one for the
 * five chosen questions. The activity owns a single instance, and steps reach it through
 * RegistrationBaseFragment. A key with no value reads back as null, and a put replaces the old
 * value.
 */
package com.selralin.registration;

import com.selralin.services.model.RSAQuestion;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds what the user enters across the registration steps, for the services that send it.
 */
public class RegistrationDataManager {

	public enum RegistrationKey {
		ACCOUNT_NUMBER, DOB, SSN, COUNTRY_CITIZENSHIP, USER_NAME, PASSWORD, CVV, ACCOUNT_LOCKED_FLAG,
		CUSTOMER_ID, SECURITY_IMAGE_PATH, SECURITY_PHRASE, USER_EMAIL, ENROLL_IN_PAPERLESS,
		ANSWER_1, ANSWER_2, ANSWER_3, ANSWER_4, ANSWER_5
	}

	public enum QuestionKey {
		QUESTION_1, QUESTION_2, QUESTION_3, QUESTION_4, QUESTION_5
	}

	/**
	 * EnumMap accepts null values, so a key can be set to null on purpose, as the credentials step
	 * does for CVV.
	 */
	private final Map<RegistrationKey, String> registrationCache = new EnumMap<RegistrationKey, String>(RegistrationKey.class);
	private final Map<QuestionKey, RSAQuestion> questionsCache = new EnumMap<QuestionKey, RSAQuestion>(QuestionKey.class);

	public String getFromRegistrationCache(RegistrationKey key) {
		return registrationCache.get(key);
	}

	public void addToRegistrationCache(RegistrationKey key, String value) {
		registrationCache.put(key, value);
	}

	/**
	 * Null for a slot not yet filled. The review step reads all five slots and needs each one set.
	 */
	public RSAQuestion getFromQuestionsCache(QuestionKey key) {
		return questionsCache.get(key);
	}

	public void addToQuestionsCache(QuestionKey key, RSAQuestion question) {
		questionsCache.put(key, question);
	}
}
