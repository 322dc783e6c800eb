/*
 * Record for one attachment: size, name, preview path, local and remote paths, upload progress,
 * status, file type and an extra flag. Fields other than isLocal start at 0, false or null, and
 * every value is stored as given with no range checks.
 */
package com.calritra.workspace.bean.declaration;

import java.io.Serializable;

/**
 * Serializable like DeclarationInfo and LeaveMessage, which hold lists of it. Java serialization
 * of those objects requires every reached element to be Serializable.
 */
public class Attachment implements Serializable {

    public long size;
    public String name;
    public String picPath;
    public String localPath;
    public String remotePath;
    public int progress;
    /**
     * Starts true, so a new Attachment counts as local until setLocal(false) is called.
     */
    public boolean isLocal = true;
    public int status;
    public int fileType;
    public boolean extra;


    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }


    public boolean isExtra() {
        return extra;
    }

    public void setExtra(boolean extra) {
        this.extra = extra;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Getter and setter drop the is prefix on the setter side, following bean naming for a boolean
     * property.
     */
    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSize(){
        return this.size;
    }

    public void setSize(long size){
        this.size=size;
    }

    public String getName(){
       return this.name;
    }

    public void setName(String name){
        this.name=name;
    }

    public String getPicPath(){
        return this.picPath;
    }

    public void setPicPath(String picPath){
        this.picPath=picPath;
    }

    public String getRemotePath(){
        return this.remotePath;
    }

    public void setRemotePath(String remotePath){
        this.remotePath=remotePath;
    }

    public int getProgress(){
        return this.progress;
    }

    public void setProgress(int progress){
        this.progress=progress;
    }

    /**
     * Lists size, name, the three paths, progress, status and fileType; isLocal and extra are left
     * out of the text.
     */
    @Override
    public String toString() {
        return "Attachment{" +
                "size=" + size +
                ", name='" + name + '\'' +
                ", picPath='" + picPath + '\'' +
                ", localPath='" + localPath + '\'' +
                ", remotePath='" + remotePath + '\'' +
                ", progress=" + progress +
                ", status=" + status +
                ", fileType=" + fileType +
                '}';
    }


}
