package com.calritra.workspace.bean;

/**
 * A crash log file written to disk and waiting to be uploaded.
 */
public class UpdateLog {

    public String fileName;
    public String path;

    public UpdateLog(String fileName, String path) {
        this.fileName = fileName;
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }
}
