/*
 * Stand-in for com.esafirm.imagepicker.model.Image of the esafirm image picker library
 * (com.github.esafirm.android-image-picker), which no registry here serves: a picked image,
 * given as the path of a file on this device.
 */
package com.esafirm.imagepicker.model;

public class Image {

    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
