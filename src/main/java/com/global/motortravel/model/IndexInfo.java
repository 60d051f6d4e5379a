package com.global.motortravel.model;

import java.util.List;

public class IndexInfo {
    /**
     * Null until setImages is called. The list is stored and returned as given, so callers share
     * the same instance.
     */
    private List<CarouselInfo> images;

    public List<CarouselInfo> getImages() {
        return images;
    }

    public void setImages(List<CarouselInfo> images) {
        this.images = images;
    }
}
