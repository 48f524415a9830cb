/* Stand-in for Firebase ML Kit cloud text recognition (not served here); the work is done by Debian's tesseract. */
package com.google.firebase.ml.vision.text;

import java.util.ArrayList;
import java.util.List;

/** Recognized text: its blocks are tesseract's paragraphs, a block's lines its lines. */
public class FirebaseVisionText {
    private final List<TextBlock> blocks = new ArrayList<>();

    FirebaseVisionText(String tesseractOutput) {
        for (String paragraph : tesseractOutput.replace("\f", "").trim().split("\n\\s*\n")) {
            TextBlock block = new TextBlock();
            for (String line : paragraph.split("\n")) {
                if (!line.trim().isEmpty()) {
                    block.lines.add(new Line(line.trim()));
                }
            }
            if (!block.lines.isEmpty()) {
                blocks.add(block);
            }
        }
    }

    public List<TextBlock> getTextBlocks() {
        return blocks;
    }

    public static class TextBlock {
        final List<Line> lines = new ArrayList<>();

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line {
        private final String text;

        Line(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
