/* Stand-in for the image picker's picked image (not served here): its file name and path. */
package com.esafirm.imagepicker.model;

import java.io.File;

public class Image {
    private final File file;

    public Image(File file) {
        this.file = file;
    }

    public String getName() {
        return file.getName();
    }

    public String getPath() {
        return file.getPath();
    }
}
