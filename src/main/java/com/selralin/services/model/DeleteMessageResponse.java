package com.selralin.services.model;

/**
 * Response of the delete message service.
 *
 */
public class DeleteMessageResponse extends BarclayServiceResult{ 
}
