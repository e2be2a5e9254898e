package com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp;

import android.content.Context;
import android.widget.Toast;

import com.sydatro.statussaver.downloadstatus.statusmaker.sampleapp.adapter.RvInstances;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class FileOperations {

    /**
     * With deleted false the file is copied into the saved folder under its own name; with true
     * the caller has already deleted it. Either way the saved files are rescanned and handed,
     * newest first as Gallery shows them, to the saved grids.
     */
    public static void saveAndRefreshFiles(File file, Context context, boolean deleted) throws IOException {
        if (!deleted) {
            File folder = FilesData.getSavedFolder();
            folder.mkdirs();
            copyFile(file, new File(folder, file.getName()));
        }
        Toast.makeText(context, deleted ? "Deleted" : "Saved", Toast.LENGTH_SHORT).show();

        FilesData.scrapSavedFiles();
        ArrayList<File> images = FilesData.getSavedFilesImages();
        ArrayList<File> videos = FilesData.getSavedFilesVideos();
        Collections.reverse(images);
        Collections.reverse(videos);
        if (RvInstances.savedAdapterImages != null) {
            RvInstances.savedAdapterImages.setFiles(images);
        }
        if (RvInstances.savedAdapterVideo != null) {
            RvInstances.savedAdapterVideo.setFiles(videos);
        }
    }

    static void copyFile(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
