/*
 * Serializable type with no fields or behaviour of its own.
 */
package com.selralin.services.model;

import java.io.Serializable;

public class OfferInstance implements Serializable {
}
