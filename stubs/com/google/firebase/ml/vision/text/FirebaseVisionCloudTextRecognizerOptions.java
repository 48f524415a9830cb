/* Stand-in for Firebase ML Kit cloud text recognition (not served here); the work is done by Debian's tesseract. */
package com.google.firebase.ml.vision.text;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionCloudTextRecognizerOptions {
    public final List<String> languageHints;

    private FirebaseVisionCloudTextRecognizerOptions(List<String> languageHints) {
        this.languageHints = languageHints;
    }

    public static class Builder {
        private List<String> languageHints = new ArrayList<>();

        public Builder setLanguageHints(List<String> languageHints) {
            this.languageHints = languageHints;
            return this;
        }

        public FirebaseVisionCloudTextRecognizerOptions build() {
            return new FirebaseVisionCloudTextRecognizerOptions(languageHints);
        }
    }
}
