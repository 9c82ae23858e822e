/*
 * Has one constant, so any switch over it handles only ONE_TIME_ALERT.
 */
package common;

/**
 * Where a paperless enrollment starts from.
 */
public enum EnrollmentType {
	ONE_TIME_ALERT
}
