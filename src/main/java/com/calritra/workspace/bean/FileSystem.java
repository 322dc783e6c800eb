/*
 * Serializable record that describes one file: its id, three separate path fields, size, names,
 * type, image dimensions, a unique mark, owner, tags and metadata. All fields are public and
 * mutable, with matching accessors. type starts at -1 and extra starts at 0. The class declares no
 * serialVersionUID, so Java computes one from the class's shape. Adding or removing fields
 * therefore changes that value and stops older serialized instances from being read back.
 */
package com.calritra.workspace.bean;

import java.io.Serializable;

public class FileSystem implements Serializable {

    public String fileId;

    public String filePath;

    /**
     * filePath, remoteFilepath and localFilepath are independent fields, and nothing here keeps
     * them consistent with each other.
     */
    public String remoteFilepath;
    public String localFilepath;

    /**
     * fileSize is a long, so sizes beyond the int limit of about 2.1 GB still fit.
     */
    public long fileSize;

    public String fileName;

    public String localFileName;

    public String fileType;

    /**
     * fileWidth and fileHeight read 0 when never set.
     */
    public int fileWidth;

    public int fileHeight;

    public String uniqueMark;

    /**
     * userId is typed Object. Serializing a FileSystem throws NotSerializableException if the
     * value stored here does not implement Serializable.
     */
    public Object userId;

    public String businesskey;

    public String filetag;

    public String metadata;

    /**
     * type starts at -1 rather than Java's default 0, so an instance whose type was never set
     * reads -1.
     */
    public int type=-1;

    public int extra=0;

    public String getBusinesskey() {
        return businesskey;
    }

    public void setBusinesskey(String businesskey) {
        this.businesskey = businesskey;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int getFileHeight() {
        return fileHeight;
    }

    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getFileWidth() {
        return fileWidth;
    }

    public void setFileWidth(int fileWidth) {
        this.fileWidth = fileWidth;
    }

    public String getFiletag() {
        return filetag;
    }

    public void setFiletag(String filetag) {
        this.filetag = filetag;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUniqueMark() {
        return uniqueMark;
    }

    public void setUniqueMark(String uniqueMark) {
        this.uniqueMark = uniqueMark;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public String getRemoteFilepath() {
        return remoteFilepath;
    }

    public void setRemoteFilepath(String remoteFilepath) {
        this.remoteFilepath = remoteFilepath;
    }

    public String getLocalFilepath() {
        return localFilepath;
    }

    public void setLocalFilepath(String localFilepath) {
        this.localFilepath = localFilepath;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    @Override
    public String toString() {
        // toString leaves out remoteFilepath, localFilepath, localFileName, uniqueMark, type and
        // extra, so log output will not show them.
        return "FileSystem{" +
                "fileId='" + fileId + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", fileName='" + fileName + '\'' +
                ", fileType='" + fileType + '\'' +
                ", fileWidth=" + fileWidth +
                ", fileHeight=" + fileHeight +
                ", userId=" + userId +
                ", businesskey='" + businesskey + '\'' +
                ", filetag='" + filetag + '\'' +
                ", metadata='" + metadata + '\'' +
                '}';
    }
}
