/*
 * Stand-in for the image picker library (not served here), a device stand-in: start() asks the
 * system for one image with an image/* pick intent, and the picked file comes back as the image.
 * The look-and-feel settings are taken and ignored.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import com.esafirm.imagepicker.model.Image;

public class ImagePicker {
    private static final int REQUEST_CODE = 2471;
    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker returnMode(ReturnMode mode) {
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        return this;
    }

    public ImagePicker single() {
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
    }

    public static Image getFirstImageOrNull(Intent data) {
        return new Image(new File(data.getData().getPath()));
    }
}
