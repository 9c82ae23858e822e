/*
 * Extends the shared service result with the customer's primary email address and whether they are
 * enrolled in paperless statements, each set and read through its own accessor.
 */
package com.selralin.services.model;

import java.io.Serializable;

public class PaperlessDetailResponse extends BarclayServiceResult implements Serializable {

    private static final long serialVersionUID = 5188763539783843244L;
    private String primaryEmailAddr;
        
        /**
         * Primitive, so it reads false until setisUserEnrolledInPaperless is called.
         */
        private boolean isUserEnrolledInPaperless;

        public String getPrimaryEmailAddr() {
        	return primaryEmailAddr;
        }
              
        public void setPrimaryEmailAddr(String primaryEmailAddr) {
        	this.primaryEmailAddr = primaryEmailAddr;
        }

        public boolean isUserEnrolledInPaperless() {
            return isUserEnrolledInPaperless;
        }

        public void setisUserEnrolledInPaperless(boolean isUserEnrolledInPaperless) {
            this.isUserEnrolledInPaperless = isUserEnrolledInPaperless;
        }
}
