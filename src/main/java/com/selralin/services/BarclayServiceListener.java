/*
 * Contract for one service call's callbacks: started comes first, then exactly one of completed
 * with the response or failed with the exception.
 */
package com.selralin.services;

/**
 * Receives the progress and outcome of a service call, on the main thread.
 */
public interface BarclayServiceListener {

	void serviceRequestStarted();

	void serviceRequestCompleted(Object response);

	void serviceRequestFailed(ServiceException e);
}
