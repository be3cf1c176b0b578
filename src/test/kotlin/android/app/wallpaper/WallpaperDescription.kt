package android.app.wallpaper

/*
 * Test classpath only: Robolectric 4.18.1's ShadowWallpaperManager declares methods that take this
 * Android 16 class, which the SDK 35 jar lacks, so the shadow cannot be loaded without it
 * (NoClassDefFoundError on the first WallpaperManager call). Nothing uses it.
 */
class WallpaperDescription
