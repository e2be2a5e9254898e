package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

/**
 * An uploaded wallpaper, the item type of WallpaperShowAdapter's list.
 */
public class Uploads {
}
