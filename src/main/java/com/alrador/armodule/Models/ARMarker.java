/*
 * Holds one place's data as a Serializable bean, so it can travel whole in a Bundle, as the map
 * tab's arguments do. images and tags are final lists returned by reference, so callers edit them
 * in place rather than through setters. The active flag changes only through activate and
 * deactivate.
 */
package com.alrador.armodule.Models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A place shown in the AR view: what its card and detail show, where it is, its icons and tags,
 * and whether the current distance and tag filters show it. The text fields default to "".
 */
public class ARMarker implements Serializable {
    /**
     * Compared with equals when the detail panel looks a marker up, so the default keeps a
     * never-set id from failing that comparison.
     */
    private String id = "";
    private String title = "";
    private String description = "";
    private String url = "";
    private String address = "";
    private String phone = "";
    private String email = "";
    private String opening = "";
    private String close = "";
    /**
     * The only text field with no default: null until setIcon is called.
     */
    private String icon;
    private int iconNormal;
    private int iconSelected;
    private double lat;
    private double lng;
    /**
     * Stored as given; this class never computes it from lat and lng.
     */
    private float distance;
    private boolean active;
    private final List<String> images = new ArrayList<>();
    private final List<ARMarkerTag> tags = new ArrayList<>();

    public ARMarker() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getOpening() {
        return opening;
    }

    public String getClose() {
        return close;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconNormal() {
        return iconNormal;
    }

    public void setIconNormal(int iconNormal) {
        this.iconNormal = iconNormal;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    public void setIconSelected(int iconSelected) {
        this.iconSelected = iconSelected;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Metres from the user.
     */
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * The main image: the first of the images.
     */
    public void setImage(String image) {
        // Replaces every image with this one, so after setImage("a") the list is exactly ["a"];
        // null leaves it empty.
        images.clear();
        if (image != null) {
            images.add(image);
        }
    }

    public List<String> getImages() {
        // The live list, not a copy: adding to it changes the marker.
        return images;
    }

    public List<ARMarkerTag> getTags() {
        // Also the live list, edited in place.
        return tags;
    }

    /**
     * False until activate is called, so a new marker starts inactive.
     */
    public boolean isActive() {
        return active;
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }
}
