/*
 * JSON reply model of the file service: a success flag, a message and the FileSystem record. Only
 * success and fileSystem have getters; the message is read through its field or toString.
 */
package com.calritra.workspace.okgo;

import com.calritra.workspace.bean.FileSystem;

/**
 * Reply of the file system service (upload and findFile): {"success":true,"fileSystem":{...}}.
 */
public class FileSystemResult {

    public boolean success;
    public String message;
    public FileSystem fileSystem;

    public boolean isSuccess() {
        return success;
    }

    public FileSystem getFileSystem() {
        return fileSystem;
    }

    @Override
    public String toString() {
        return "FileSystemResult{" +
                "success=" + success +
                ", message='" + message + '\'' +
                ", fileSystem=" + fileSystem +
                '}';
    }
}
