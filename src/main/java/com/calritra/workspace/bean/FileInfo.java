/*
 * Holds one entry of the file picker. Every field is public, and selected is the only one with a
 * setter, so the rest are filled by direct assignment.
 */
package com.calritra.workspace.bean;

/**
 * A file or folder shown by the file picker, with its picked state.
 */
public class FileInfo {

    public String fileName;
    public String filePath;
    public long fileSize;
    /**
     * The capitalised fields IsDir, Count and ModifiedDate are read through isDir, getCount and
     * getModifiedDate.
     */
    public boolean IsDir;
    public int Count;
    public long ModifiedDate;
    public boolean selected;
    public boolean canRead;
    public boolean canWrite;
    public boolean isHidden;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isDir() {
        return IsDir;
    }

    public int getCount() {
        return Count;
    }

    public long getModifiedDate() {
        return ModifiedDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
