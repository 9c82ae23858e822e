/*
 * Adds nothing to the shared service result beyond a fixed serialization id.
 */
package com.selralin.services.model;

import java.io.Serializable;

public class UnenrollPaperlessResponse  extends BarclayServiceResult implements Serializable {


    private static final long serialVersionUID = 4159725806890634064L;

//empty response
}
