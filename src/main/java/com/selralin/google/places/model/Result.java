/*
 * One serializable place from a places search: its geometry, id, name, vicinity and the reference
 * that the detail search takes. The object carries only plain getters and setters.
 */
package com.selralin.google.places.model;

import java.io.Serializable;

/**
 * One place of a places search. The reference is what the detail search takes.
 */
public class Result implements Serializable {

	/**
	 * Fixed at 1; Geometry must itself be serializable for a Result holding one to serialize.
	 */
	private static final long serialVersionUID = 1L;
	private Geometry geometry;
	private String id;
	private String name;
	private String vicinity;
	private String reference;

	public Geometry getGeometry() {
		return geometry;
	}

	public void setGeometry(Geometry geometry) {
		this.geometry = geometry;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVicinity() {
		return vicinity;
	}

	public void setVicinity(String vicinity) {
		this.vicinity = vicinity;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}
}
