/* Stand-in for Firebase ML Kit cloud text recognition (not served here); the work is done by Debian's tesseract. */
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Runs tesseract off the main thread; the language hints ("bn", "en") become "ben+eng". */
public class FirebaseVisionTextRecognizer {
    private final String languages;

    public FirebaseVisionTextRecognizer(List<String> languageHints) {
        List<String> codes = new ArrayList<>();
        for (String hint : languageHints) {
            codes.add(new Locale(hint).getISO3Language());
        }
        // With no hints this stub reads English only, whereas the cloud recognizer detects the
        // language by itself.
        languages = codes.isEmpty() ? "eng" : String.join("+", codes);
    }

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        TaskCompletionSource<FirebaseVisionText> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder("tesseract", image.file.getPath(), "stdout", "-l", languages)
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (process.waitFor() != 0) {
                    throw new IOException("tesseract failed on " + image.file);
                }
                source.setResult(new FirebaseVisionText(text));
            } catch (Exception e) {
                source.setException(e);
            }
        }).start();
        return source.getTask();
    }
}
