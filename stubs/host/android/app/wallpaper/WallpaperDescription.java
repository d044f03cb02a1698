/*
 * Part of the Robolectric host, not of the app: Robolectric 4.18.1's WallpaperManager shadow
 * names this Android 16 class, which the Android 15 (SDK 35) runtime used here lacks, so the
 * WallpaperManager class could not load. An empty class lets it load; the shadow uses it only
 * on Android 16.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
