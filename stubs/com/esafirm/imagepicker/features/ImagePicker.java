/*
 * Stand-in for the image picker library (not served here), a device stand-in: l() asks the
 * system for one image with an image/* pick intent, and the picked file comes back as the image.
 * The look-and-feel settings are taken and ignored.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import c.b.a.i.b_2;

public class ImagePicker {
    private static final int REQUEST_CODE = 2471;
    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    /** Show the folder view. */
    public ImagePicker b(boolean folderMode) {
        return this;
    }

    /** Offer the camera. */
    public ImagePicker j(boolean showCamera) {
        return this;
    }

    public ImagePicker returnMode(ReturnMode mode) {
        return this;
    }

    /** Folder title. */
    public ImagePicker m(String title) {
        return this;
    }

    /** Image title. */
    public ImagePicker n(String title) {
        return this;
    }

    /** Single image mode. */
    public ImagePicker k() {
        return this;
    }

    /** Start the picker. */
    public void l() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
    }

    /** The picked image. */
    public static b_2 d(Intent data) {
        return new b_2(new File(data.getData().getPath()));
    }
}
