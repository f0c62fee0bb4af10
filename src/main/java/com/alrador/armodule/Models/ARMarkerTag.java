/*
 * A serializable filter tag with a title, an id, two icon strings, an active flag and a transient
 * typeface. Equality uses only title and id, which lets ARMarkerManager drop duplicate tags.
 */
package com.alrador.armodule.Models;

import android.graphics.Typeface;

import java.io.Serializable;

public class ARMarkerTag implements Serializable {
    private String title;
    private String id;
    private String icoNormal;
    private String icoSelected;
    /**
     * The filter selection state, toggled through setActive.
     */
    private boolean active = false;
	// Typeface is not serializable, so a tag serialized, e.g. into a bundle, leaves it behind.
	private transient Typeface typeFace;

    public ARMarkerTag() {
    }

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isActive() {
		return this.active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

    public String getIcoNormal() {
        return icoNormal;
    }

    public void setIcoNormal(String icoNormal) {
        this.icoNormal = icoNormal;
    }

    public String getIcoSelected() {
        return icoSelected;
    }

    public void setIcoSelected(String icoSelected) {
        this.icoSelected = icoSelected;
    }

	public Typeface getTypeFace() {
		return typeFace;
	}

	public void setTypeFace(Typeface typeFace) {
		this.typeFace = typeFace;
	}

	/**
	 * A tag counts as valid only when both id and title are set.
	 */
	public boolean isValid() {
		return !(getId() == null || getTitle() == null);
	}

	/**
	 * Icons, typeface and the active flag are ignored. The argument's title and id must be
	 * non-null, or the equals calls throw NullPointerException; isValid checks exactly these two
	 * fields.
	 */
	@Override
	public boolean equals(Object pObject) {
		if (pObject == null) {
			return false;
		}
		if (!(pObject instanceof ARMarkerTag)) {
			return false;
		}
		ARMarkerTag markerTag = (ARMarkerTag) pObject;
		return markerTag.getTitle().equals(this.getTitle()) && markerTag.getId().equals(this.getId());
	}
}
