package com.pridatia.datamodel;

/**
 * One picture URL of a leave request, as shown by the slide viewer.
 */
public class ImageModel {
    private String image_drawable;

    public String getImage_drawable() {
        return image_drawable;
    }

    public void setImage_drawable(String image_drawable) {
        this.image_drawable = image_drawable;
    }
}
