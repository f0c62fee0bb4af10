/*
 * Holds the loaded markers and the distinct tags they carry. Tags are gathered whenever markers
 * are added. The tags' active flags and the markers' own active flags back the filter queries.
 * getMarkers and getTags return the live internal lists, so callers change the manager's state
 * through them.
 */
package com.alrador.armodule.Models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ARMarkerManager implements Serializable {
    List<ARMarker> mMarkerList = new ArrayList<>();
    List<ARMarkerTag> mMarkerTagList = new ArrayList<>();

    public ARMarkerManager() {
    }

    /**
     * Rescans every held marker, not just the new ones. contains relies on ARMarkerTag.equals
     * (title and id), so equal tags are kept once and the first instance found wins. Each marker's
     * getTags() must be non-null.
     */
    public void addAll(List<ARMarker> markers) {
        if (markers != null) {
            mMarkerList.addAll(markers);
        }
        for (ARMarker marker : mMarkerList) {
            for (ARMarkerTag markerTag : marker.getTags()) {
                if (!mMarkerTagList.contains(markerTag)) {
                    mMarkerTagList.add(markerTag);
                }
            }
        }
    }

    public int tagCount() {
        return mMarkerTagList.size();
    }

    public int markerCount() {
        return mMarkerList.size();
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to tagCount() - 1.
     */
    public ARMarkerTag getTag(int pIndex) {
        return mMarkerTagList.get(pIndex);
    }

    public ARMarker getMarker(int pIndex) {
        return mMarkerList.get(pIndex);
    }

    public List<ARMarker> getMarkers() {
        return mMarkerList;
    }

    public boolean hasActiveTags() {
        for (ARMarkerTag arMarkerTag : mMarkerTagList) {
            if (arMarkerTag.isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets only the tag flags; the markers' own active flags stay as they were.
     */
    public void clearFilteredTags() {
        for (ARMarkerTag arMarkerTag : mMarkerTagList) {
            arMarkerTag.setActive(false);
        }
    }

    public List<ARMarkerTag> getActiveTags() {
        List<ARMarkerTag> activeTags = new ArrayList<>();
        for (ARMarkerTag arMarkerTag : mMarkerTagList) {
            if (arMarkerTag.isActive()) {
                activeTags.add(arMarkerTag);
            }
        }
        return activeTags;
    }

    /**
     * Filters on each marker's own isActive flag, not on the tags' flags.
     */
    public List<ARMarker> getActiveMarkers() {
        List<ARMarker> activeMarkers = new ArrayList<>();
        for (ARMarker arMarker : mMarkerList) {
            if (arMarker.isActive()) {
                activeMarkers.add(arMarker);
            }
        }
        return activeMarkers;
    }

    public List<ARMarkerTag> getTags() {
        return mMarkerTagList;
    }

    /**
     * The tag list is cleared inside the marker-list check; both lists are created at
     * construction, so both get cleared.
     */
    public void clearAll() {
        if (mMarkerList != null) {
            mMarkerList.clear();
            if (mMarkerTagList != null) {
                mMarkerTagList.clear();
            }
        }
    }
}
