/*
 * Has no fields, so it serializes as an empty object and can sit inside a serializable reply.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * The outside identity check's part of an answer to the identity questions; the app reads none of
 * it.
 */
public class ExternalVerificationResponse implements Serializable {

	private static final long serialVersionUID = 1L;
}
