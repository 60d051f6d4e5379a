// Stand-in for PoiItem (AMap search SDK): one place found by a search, with its address, type, distance and district.
package com.amap.api.services.core;

import com.amap.api.services.poisearch.Photo;

import java.util.ArrayList;
import java.util.List;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final String typeDes;
    private final int distance;
    private final LatLonPoint latLonPoint;
    private final String adName;
    private final List<Photo> photos = new ArrayList<>();

    public PoiItem(String title, String snippet, String typeDes, int distance, LatLonPoint latLonPoint, String adName) {
        this(title, snippet, typeDes, distance, latLonPoint, adName, new ArrayList<Photo>());
    }

    public PoiItem(String title, String snippet, String typeDes, int distance, LatLonPoint latLonPoint, String adName,
                   List<Photo> photos) {
        this.photos.addAll(photos);
        this.title = title;
        this.snippet = snippet;
        this.typeDes = typeDes;
        this.distance = distance;
        this.latLonPoint = latLonPoint;
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    /** "group;category;type". */
    public String getTypeDes() {
        return typeDes;
    }

    /** Metres from the search centre. */
    public int getDistance() {
        return distance;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** The district the place lies in. */
    public String getAdName() {
        return adName;
    }

    /** Never null; may be empty. */
    public List<Photo> getPhotos() {
        return photos;
    }

    @Override
    public String toString() {
        return title;
    }
}
