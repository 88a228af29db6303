/*
 * Holds string constants only; the class has no methods or state.
 */
package utils;

/**
 * Fixed values shared by the screens. The images and lectures are bundled assets, so every link
 * starts with ASSET_ROOT, which the screens strip before opening the asset.
 */
public class AppConstants {
    public static final String ASSET_ROOT = "file:///android_asset/";
    /**
     * Both image links are built on ASSET_ROOT, so stripping that prefix leaves the asset path,
     * such as icon.png.
     */
    public static final String ICON_URL = ASSET_ROOT + "icon.png";
    public static final String IMAGE_URL = ASSET_ROOT + "player.png";
    /**
     * The home tests expect this exact text as a toast when a link has no app to open it.
     */
    public static final String NO_APP_MESSAGE = "No app found to open this";
    // The store and share links end where the caller appends the package or developer name.
    public static final String PLAY_STORE_APP_URL = "market://details?id=";
    public static final String PLAY_STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";
    public static final String DEVELOPER_PAGE_URL = "https://play.google.com/store/apps/developer?id=";
    /**
     * Sharing uses the same web prefix as the store page, so both end in the appended package
     * name.
     */
    public static final String SHARE_URL = PLAY_STORE_WEB_URL;
    // Tone types: each names the folder and the file that the copied lecture is written to.
    public static final String RINGTONE = "ringtone";
    public static final String NOTIFICATION = "notification";
    public static final String ALARM = "alarm";
}
