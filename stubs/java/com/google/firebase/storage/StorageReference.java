package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Stand-in for a storage location: a file. */
public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    /** Fails when the file is missing or larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        try {
            if (file.length() > maxDownloadSizeBytes) {
                throw new IOException(file + " is larger than " + maxDownloadSizeBytes + " bytes");
            }
            return new Task<>(Files.readAllBytes(file.toPath()), null);
        } catch (IOException e) {
            return new Task<>(null, e);
        }
    }
}
