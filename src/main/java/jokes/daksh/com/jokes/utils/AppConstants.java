/*
 * Values shared across screens: the store link added to copied or shared jokes, and the first-run
 * flag's key and value.
 */
package jokes.daksh.com.jokes.utils;

public class AppConstants {
    public static final String APP_LINK =
            "https://play.google.com/store/apps/details?id=com.daksh.hindienglishjokes";
    public static final String START_DATA_KEY = "started";
    public static final String START_DATA_VALUE = "yes";
}
