/* Stand-in for Firebase ML Kit cloud text recognition (not served here); the work is done by Debian's tesseract. */
package com.google.firebase.ml.vision.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FirebaseVisionImage {
    public final File file;

    private FirebaseVisionImage(File file) {
        this.file = file;
    }

    public static FirebaseVisionImage fromFilePath(Context context, Uri uri) throws IOException {
        File file = new File(uri.getPath());
        if (!file.canRead()) {
            throw new FileNotFoundException(uri.toString());
        }
        return new FirebaseVisionImage(file);
    }
}
