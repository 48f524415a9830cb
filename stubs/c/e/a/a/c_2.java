/* Stand-in for the app-rating helper (not served here): it opens the app's store page. */
package c.e.a.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class c_2 {
    public static void b(Activity activity, Bundle savedState) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
