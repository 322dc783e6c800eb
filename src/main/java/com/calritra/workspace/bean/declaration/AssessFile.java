/*
 * Keeps an ordered list of files for an assessment, each an AssessFileInfo with local path, remote
 * path, name, type, upload status and an extra flag. Files are added by local path at status 0,
 * and updateAssessFileStatus then records their status and remote path. Queries report counts by
 * type, entries not yet at status 2, whether all are at status 2, and a comma-joined string of
 * remote paths. fileCount mirrors the list size and is refreshed by every method here that adds or
 * removes entries.
 */
package com.calritra.workspace.bean.declaration;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import log.Logger2;

/**
 * 类描述: 考评附件类
 */
public class AssessFile
{
    /**
     * Handed out directly by getAssessFileInfoList, so changes made through that reference skip
     * the fileCount refresh done by this class's own methods.
     */
    public List<AssessFileInfo> mAssessFileInfoList = new ArrayList<>();
    public boolean isAllUploadComplete;
    /**
     * Cached list size, set after each add or remove. setFileCount can still overwrite it with any
     * value.
     */
    public int fileCount;

    /**
     * 方法描述: 添加文件
     */
    public void addAssessLocalFile(String filepath, int fileType, boolean extra) {
        // File is used only to take the last path component as the name, for example "/a/b/c.jpg"
        // gives "c.jpg". A null path throws here, before anything is added.
        File           file           = new File(filepath);
        AssessFileInfo assessFileInfo = new AssessFileInfo();
        assessFileInfo.setLocalFilepath(""+filepath);
        // Every new entry starts at status 0; only status 2 counts as uploaded in
        // isAllUploadComplete and getNoUploadComplete.
        assessFileInfo.setStatus(0);
        assessFileInfo.setExtra(extra);
        assessFileInfo.setFileType(fileType);
        assessFileInfo.setFilename("" + file.getName());
        // No duplicate check: adding the same path twice gives two entries, so
        // checkAssessLocalFile can be called first to avoid that.
        mAssessFileInfoList.add(assessFileInfo);
        setFileCount(mAssessFileInfoList.size());
    }
    public void addAssessLocalFile(String filepath,int fileType){
        // The two-argument form stores extra as false.
        addAssessLocalFile(filepath, fileType, false);
    }

    /**
     * 方法描述: 移除文件
     */
    public void removeAssessLocalFile(int position){
            // Only positions below the size pass this test; a negative position reaches
            // List.remove and throws IndexOutOfBoundsException.
            if(mAssessFileInfoList.size()>position) {
                mAssessFileInfoList.remove(position);
                setFileCount(mAssessFileInfoList.size());
            }
    }
    public void removeAssessLocalFile(String localFilepath){
        if (TextUtils.isEmpty(localFilepath))
            return;
        for (int i = 0 ;i < mAssessFileInfoList.size();i++){
            if (localFilepath.equals(mAssessFileInfoList.get(i).getLocalFilepath())){
                mAssessFileInfoList.remove(i);
                // Stepping the index back after a removal keeps the element that shifted into slot
                // i from being skipped, so every match goes. For example, paths [a, a, b] with a
                // removed leave [b].
                i--;
            }
        }
        setFileCount(mAssessFileInfoList.size());
    }

    public void clear(){
        mAssessFileInfoList.clear();
        setFileCount(mAssessFileInfoList.size());
    }

    public void clearPicAndVideo(){
        // Uses an Iterator so entries can be removed during the walk, and keeps only type 0
        // entries; for example, types [0, 1, 2, 0] leave two entries.
        Iterator<AssessFileInfo> iterator = mAssessFileInfoList.iterator();
        while (iterator.hasNext()){
            // 文件类型 0 为音频
            if(iterator.next().getFileType() != 0){
                iterator.remove();
            }
        }
        setFileCount(mAssessFileInfoList.size());
    }


    /**
     * 方法描述: 设置文件的状态
     */
    public void updateAssessFileStatus(String localFilepath,int status ,String remotePath){
        // Updates every entry whose local path matches, not just the first. A null localFilepath
        // throws here because equals is called on it.
        for(int i = 0;i<mAssessFileInfoList.size();i++){
            AssessFileInfo assessFileInfo = mAssessFileInfoList.get(i);
            if(localFilepath.equals(assessFileInfo.getLocalFilepath())){
                assessFileInfo.setStatus(status);
                assessFileInfo.setRemoteFilepath(remotePath);
            }
        }
    }

    /**
     * 方法描述: 检查文件是否存在列表里
     */
    public boolean checkAssessLocalFile(String localFilepath){
        // An empty or null path returns false without scanning.
        if (TextUtils.isEmpty(localFilepath))
            return false;
        for(int i = 0;i<mAssessFileInfoList.size();i++){
            if(localFilepath.equals(mAssessFileInfoList.get(i).getLocalFilepath()))
                return true;
        }
        return false;
    }

    /**
     * 方法描述: 获取文件数量
     */
    public int getFileCount() {
        return fileCount;
    }

    /**
     * The audio and picture/video counts split on fileType 0, so the two always add up to the list
     * size.
     */
    public int getAudioFileCount(){
        int count = 0;
        for(int i = 0;i<mAssessFileInfoList.size();i++){
            if(mAssessFileInfoList.get(i).getFileType()==0){
                count++;
            }
        }
        return count;
    }

    public int getPicAndVideoFileCount(){
        int count = 0;
        for(int i = 0;i<mAssessFileInfoList.size();i++){
            if(mAssessFileInfoList.get(i).getFileType()!=0){
                count++;
            }
        }
        return count;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    /**
     * 方法描述: 获取所有的远端文件路径
     */
    public String getAllRemoteFilepath(){
        // Joins remote paths with commas and no trailing comma, for example [r1, r2, r3] gives
        // "r1,r2,r3". An empty list gives "", and an entry with no remote path adds the text
        // "null".
        String path = "";
        for(int i = 0;i<mAssessFileInfoList.size();i++){
            path = path + mAssessFileInfoList.get(i).getRemoteFilepath();
            if(i!=mAssessFileInfoList.size()-1)
                path = path + ",";
        }
        Logger2.log("getAllFilepath","path:"+path);
        return path;
    }

    /**
     * 方法描述: 是否所有文件都上传完成
     */
    public boolean isAllUploadComplete(){
        // Starts true, so an empty list counts as complete; the first entry not at status 2 flips
        // it and stops the loop.
        isAllUploadComplete = true;
        for(int i = 0;i<mAssessFileInfoList.size();i++){
            // 状态 2 为上传完成
            if(mAssessFileInfoList.get(i).getStatus() != 2){
                isAllUploadComplete = false;
                break;
            }
        }
        return isAllUploadComplete;
    }

    /**
     * Collects, in list order, the entries whose status is not 2. The returned list is new but
     * holds the same AssessFileInfo objects, so later status changes on them show up in it.
     */
    public List<AssessFileInfo> getNoUploadComplete(){
        List<AssessFileInfo> assessFileInfoList = new ArrayList<>();
        for(int i = 0;i<mAssessFileInfoList.size();i++){
            if(mAssessFileInfoList.get(i).getStatus() != 2){
                assessFileInfoList.add(mAssessFileInfoList.get(i));
            }
        }
        return assessFileInfoList;
    }

    public List<AssessFileInfo> getAssessFileInfoList() {
        return mAssessFileInfoList;
    }

    /**
     * 类描述: 上传文件信息 包括当前的上传状态、文件路径等
     */
    public static class AssessFileInfo{
        public String localFilepath;
        public String remoteFilepath;
        public String filename;
        /**
         * 0 marks audio in the outer class's counts and in clearPicAndVideo; any other value is
         * treated as picture or video.
         */
        public int fileType;
        /**
         * Starts at 0 when added, and 2 is the only value read as upload complete.
         */
        public int status;
        /**
         * Set only by the three-argument add; the outer class stores it but never reads it.
         */
        public boolean extra;

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getLocalFilepath() {
            return localFilepath;
        }

        public void setLocalFilepath(String localFilepath) {
            this.localFilepath = localFilepath;
        }

        public String getRemoteFilepath() {
            return remoteFilepath;
        }

        public void setRemoteFilepath(String remoteFilepath) {
            this.remoteFilepath = remoteFilepath;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isExtra() {
            return extra;
        }

        public void setExtra(boolean extra) {
            this.extra = extra;
        }
    }

}
