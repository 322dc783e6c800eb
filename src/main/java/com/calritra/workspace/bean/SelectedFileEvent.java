package com.calritra.workspace.bean;

import java.util.List;

/**
 * Posted on the event bus by the file picker with the files the user picked.
 */
public class SelectedFileEvent {

    public List<FileInfo> fileInfoList;

    public SelectedFileEvent(List<FileInfo> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    public List<FileInfo> getFileInfoList() {
        return fileInfoList;
    }
}
