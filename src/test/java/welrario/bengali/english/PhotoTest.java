/*
 * Checks the photo path of MainActivity: the camera button asks to pick an image, the picked URI
 * goes to uCrop, and the cropped result goes to text recognition, whose lines replace the input.
 * pickAndCrop plays both activity results back by hand. The input starts as "before" so any change
 * can be seen.
 */
package welrario.bengali.english;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /** Clicks the camera button, picks the file, runs the crop screen and hands its result back. */
    private static MainActivity pickAndCrop(File picked) {
        MainActivity activity = MainActivityTest.launch();
        activity.inputText.setText("before");
        activity.findViewById(R.id.btnCamera).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The file's URI comes back as the picked data, and the activity answers by starting the
        // crop intent read on the next line.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The real UCropActivity is created with that intent, and the result code and intent it
        // set are passed back to MainActivity.
        UCropActivity cropActivity = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadow.receiveResult(crop, shadowOf(cropActivity).getResultCode(), shadowOf(cropActivity).getResultIntent());
        return activity;
    }

    @Test
    public void recognizedLinesFillTheInput() throws Exception {
        // A 900×300 white image with two lines of 64-point black sans-serif text.
        BufferedImage image = new BufferedImage(900, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 900, 300);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 64));
        graphics.drawString("GOOD MORNING", 40, 110);
        graphics.drawString("MY BOOK", 40, 230);
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(image, "png", png);

        MainActivity activity = pickAndCrop(png);
        // Recognition finishes later, so the test waits until the input is no longer "before".
        MainActivityTest.waitFor(() -> !"before".equals(activity.inputText.getText().toString()));
        // Each recognized line is separated from the next by a blank line.
        assertEquals("GOOD MORNING\n\nMY BOOK", activity.inputText.getText().toString());
    }

    @Test
    public void aMissingPictureLeavesTheInputUnchanged() {
        // A path that does not exist yields no text, so the input keeps "before".
        MainActivity activity = pickAndCrop(new File("/nonexistent/photo.png"));
        assertEquals("before", activity.inputText.getText().toString());
    }
}
