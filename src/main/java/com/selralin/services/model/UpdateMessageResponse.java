package com.selralin.services.model;

/**
 * empty update message response
 */
public class UpdateMessageResponse extends BarclayServiceResult
{

}
