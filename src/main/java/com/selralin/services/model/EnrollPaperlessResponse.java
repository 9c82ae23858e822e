/*
 * Adds no fields to BarclayServiceResult and only gives this call its own serializable response
 * type.
 */
package com.selralin.services.model;

import java.io.Serializable;

public class EnrollPaperlessResponse extends BarclayServiceResult implements Serializable
{
  private static final long serialVersionUID = -5031488323715700012L;
}
