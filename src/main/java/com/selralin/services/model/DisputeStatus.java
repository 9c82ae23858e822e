package com.selralin.services.model;

/**
 * Dispute Status of the charge id. 
 *
 */
public enum DisputeStatus {
    /**
     * valueOf throws IllegalArgumentException on any other name.
     */
    NONE, IN_DISPUTE, RESOLVED
}
