/*
 * Scans two fixed external-storage folders into static image and video lists, which stay empty
 * until the matching scrap method runs. FileOperations rescans the saved folder after each save or
 * delete, and the viewers pick a list by the recent-or-saved mode. Each scan swaps in new lists
 * rather than editing the old ones.
 */
package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the image and video statuses of the WhatsApp statuses folder and of the saved folder,
 * oldest first, and keeps the mode ("recent" or "saved") the viewers read.
 */
public class FilesData {

    /**
     * Any value other than "recent", including null, makes ImageViewerActivity use the saved
     * lists.
     */
    private static String recentOrSaved = "recent";
    private static ArrayList<File> whatsAppFilesImages = new ArrayList<>();
    private static ArrayList<File> whatsAppFilesVideos = new ArrayList<>();
    private static ArrayList<File> savedFilesImages = new ArrayList<>();
    private static ArrayList<File> savedFilesVideos = new ArrayList<>();

    public static String getRecentOrSaved() {
        return recentOrSaved;
    }

    public static void setRecentOrSaved(String recentOrSaved) {
        FilesData.recentOrSaved = recentOrSaved;
    }

    public static File getStatusesFolder() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    public static File getSavedFolder() {
        return new File(Environment.getExternalStorageDirectory(), "MyStatuses");
    }

    /**
     * Builds fresh lists instead of clearing the old ones, so a list a caller already holds keeps
     * its earlier contents.
     */
    public static void scrapWhatsAppFiles() {
        whatsAppFilesImages = new ArrayList<>();
        whatsAppFilesVideos = new ArrayList<>();
        scrap(getStatusesFolder(), whatsAppFilesImages, whatsAppFilesVideos);
    }

    public static void scrapSavedFiles() {
        savedFilesImages = new ArrayList<>();
        savedFilesVideos = new ArrayList<>();
        scrap(getSavedFolder(), savedFilesImages, savedFilesVideos);
    }

    private static void scrap(File folder, ArrayList<File> images, ArrayList<File> videos) {
        // listFiles gives null when the folder is missing or unreadable; the lists then stay
        // empty.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Ascending lastModified, so index 0 is the oldest file.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            // Matches on the lowercased name, so "IMG.JPG" counts as an image; a file with none of
            // these endings is skipped.
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(file);
            } else if (name.endsWith(".mp4")) {
                videos.add(file);
            }
        }
    }

    public static ArrayList<File> getWhatsAppFilesImages() {
        return whatsAppFilesImages;
    }

    public static ArrayList<File> getWhatsAppFilesVideos() {
        return whatsAppFilesVideos;
    }

    /**
     * Returns the stored list itself, so a caller that reorders it, as FileOperations does with
     * reverse, changes what every reader sees until the next scan.
     */
    public static ArrayList<File> getSavedFilesImages() {
        return savedFilesImages;
    }

    public static ArrayList<File> getSavedFilesVideos() {
        return savedFilesVideos;
    }
}
