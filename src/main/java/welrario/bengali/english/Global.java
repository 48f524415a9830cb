package welrario.bengali.english;

/**
 * State shared by the screens: the last translation, the ad counters, the font size and the
 * default languages written on the first run.
 */
public class Global {
    /** Written by the translation worker threads, read by MainActivity's handlers. */
    public static String translatedText;
    /** MainActivity's interstitial counter, cycling 1..7. */
    public static int actionCount = 1;
    /** TranslateActivity's interstitial counter, cycling 0..7. */
    public static int adClickCount;
    /** Text size in sp, from the font-size setting. */
    public static int fontSize = 20;
    public static String defaultLanguage1 = "bn";
    public static String defaultLanguage2 = "en";
    public static String defaultSpeakLanguage1 = "bn";
    public static String defaultSpeakLanguage2 = "en";
}
