/*
 * Holds the details of a downloadable item: URL, type, description, file name, version, an
 * optional extra string and two boolean flags. There is no constructor and no validation, so the
 * strings start as null and the booleans as false until set.
 */
package com.calritra.workspace.bean;

public class DownloadJson {

    public String downloadUrl;
    public String type;
    public String describe;
    public String fileName;
    /**
     * version is kept as a String and is not parsed or compared anywhere in this class.
     */
    public String version;
    public boolean uploadNetworkStatus;
    /**
     * mustUpdate reads false for any instance where it was never set, including one built with the
     * implicit no-argument constructor.
     */
    public boolean mustUpdate;
    /**
     * other is a free-form string that nothing in this class interprets.
     */
    public String other;

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isUploadNetworkStatus() {
        return uploadNetworkStatus;
    }

    public void setUploadNetworkStatus(boolean uploadNetworkStatus) {
        this.uploadNetworkStatus = uploadNetworkStatus;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
