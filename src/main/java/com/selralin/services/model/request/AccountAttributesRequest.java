/*
 * Collects attribute code and value pairs and serializes them into a JSON request body on demand.
 */
package com.selralin.services.model.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A list of account attributes to set in one request.
 */
public class AccountAttributesRequest {

	private List<AccountAttribute> attributes;

	public List<AccountAttribute> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<AccountAttribute> attributes) {
		this.attributes = attributes;
	}

	/**
	 * The request as a JSON body: {"attributes":[{"attributeCd":..,"value":..}]}.
	 */
	public JSONObject createAccountAttributesRequestJson() {
		JSONObject json = new JSONObject();
		try {
			JSONArray list = new JSONArray();
			// The attributes must be set before this call: a null list throws
			// NullPointerException, while an empty one yields an empty array.
			for (AccountAttribute attribute : attributes) {
				list.put(new JSONObject().put("attributeCd", attribute.getAttributeCd()).put("value", attribute.getValue()));
			}
			json.put("attributes", list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
