/* Stand-in for the image picker's picked image (not served here): its file name and path. */
package c.b.a.i;

import java.io.File;

public class b_2 {
    private final File file;

    public b_2(File file) {
        this.file = file;
    }

    /** The file name. */
    public String a() {
        return file.getName();
    }

    /** The file path. */
    public String b() {
        return file.getPath();
    }
}
