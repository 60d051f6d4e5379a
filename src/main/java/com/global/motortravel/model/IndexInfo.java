/*
 * Wraps a list of CarouselInfo entries; the list is stored and returned by reference and is null
 * until set.
 */
package com.global.motortravel.model;

import java.util.List;

public class IndexInfo {
    private List<CarouselInfo> images;

    public List<CarouselInfo> getImages() {
        return images;
    }

    public void setImages(List<CarouselInfo> images) {
        this.images = images;
    }
}
