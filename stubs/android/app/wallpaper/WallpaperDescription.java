/*
 * Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, test class path only.
 * Robolectric 4.18.1's ShadowWallpaperManager names this class in its method signatures, and the
 * SDK 35 android-all jar lacks it, so WallpaperManager (ThemeMain's setWallpaper) fails to load
 * without it. Nothing calls it.
 */
package android.app.wallpaper;

/**
 * Empty here; Android's class of this name has members.
 */
public final class WallpaperDescription {
}
