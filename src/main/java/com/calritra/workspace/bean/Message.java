/*
 * Holds one chat message or conversation entry as a serializable bean. Static helpers turn a
 * content-type code into preview text and fill in image dimensions. addExtendedDataMap is the
 * entry point: for type 29 it unpacks the JSON in content into extendedDataMap, and for type 29
 * with SourceContentType "1", or for type 1, it passes the image payload to addMessageValue.
 * addMessageValue reads width and height from embedded JSON or, failing that, from an image file
 * on disk via getFileWidthHeightSaveDB; both paths write the size to the object and to
 * SipDatabaseHelper. The dimension work only touches MessageInfo instances whose width is still 0.
 */
package com.calritra.workspace.bean;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.database.SipDatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

import common.ImageUtils;
import log.Logger2;

/**
 * Fields are public and also have getters and setters, so callers may use either; the static
 * helpers below go through the getters and setters.
 */
public class Message implements Serializable {
    /**
     * Session type codes kept in messageSessionType; the dimension helpers below test
     * messageSessionType against the literal 0, which equals PERSON_SESSION_TYPE, to choose the
     * database update call, without referring to this constant.
     */
    public static final int GROUP_SESSION_TYPE = 1;
    public static final int PERSON_SESSION_TYPE = 0;
    public static final int DEPARTMENT_SESSION_TYPE = 2;
    public static final int SYSTEM_NOTIFY_TYPE = 3;

    public int messageSessionType;//会话类型
    public String messageSessionName;//会话名字
    public String messageSessionId;//会话Id
    public long messageSessionTime;//会话时间 消息的时间
    /**
     * Text form of the session time, stored apart from messageSessionTime; setting one does not
     * update the other.
     */
    public String messageSessionTimeString;

    public int messageContentType;//内容类型
    public String fromUid;
    public String fromName;

    public String toUid;
    public String toName;//消息接收者的名字

    public boolean isComeMessage;//是发送的消息或是接收的消息

    public String content;//消息内容
    public String uniqueMark;//唯一标识

    public UnreadMessage unreadMessage;
    /**
     * haveReadStatus and isRead are separate fields, and nothing in this class keeps them in step.
     */
    public int haveReadStatus;//是否已读状态
    public boolean isRead;
    /**
     * Stays null until addExtendedDataMap parses a type-29 message or a caller uses the setter; it
     * may then hold the source session, sender and content fields.
     */
    public Map<String, String> extendedDataMap;

    public int getMessageSessionType() {
        return messageSessionType;
    }

    public void setMessageSessionType(int messageSessionType) {
        this.messageSessionType = messageSessionType;
    }

    public String getMessageSessionName() {
        return messageSessionName;
    }

    public void setMessageSessionName(String messageSessionName) {
        this.messageSessionName = messageSessionName;
    }

    public String getMessageSessionId() {
        return messageSessionId;
    }

    public void setMessageSessionId(String messageSessionId) {
        this.messageSessionId = messageSessionId;
    }

    public long getMessageSessionTime() {
        return messageSessionTime;
    }

    public void setMessageSessionTime(long messageSessionTime) {
        this.messageSessionTime = messageSessionTime;
    }

    public String getMessageSessionTimeString() {
        return messageSessionTimeString;
    }

    public void setMessageSessionTimeString(String messageSessionTimeString) {
        this.messageSessionTimeString = messageSessionTimeString;
    }

    public int getMessageContentType() {
        return messageContentType;
    }

    public void setMessageContentType(int messageContentType) {
        this.messageContentType = messageContentType;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public boolean isComeMessage() {
        return isComeMessage;
    }

    public void setComeMessage(boolean comeMessage) {
        isComeMessage = comeMessage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUniqueMark() {
        return uniqueMark;
    }

    public void setUniqueMark(String uniqueMark) {
        this.uniqueMark = uniqueMark;
    }

    public UnreadMessage getUnreadMessage() {
        return unreadMessage;
    }

    public void setUnreadMessage(UnreadMessage unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public Map<String, String> getExtendedDataMap() {
        return extendedDataMap;
    }

    public void setExtendedDataMap(Map<String, String> extendedDataMap) {
        this.extendedDataMap = extendedDataMap;
    }

    public int getHaveReadStatus() {
        return haveReadStatus;
    }

    public void setHaveReadStatus(int haveReadStatus) {
        this.haveReadStatus = haveReadStatus;
    }

    public static final int FILE_INIT = 0;//下载，更新初始化状态
    public static final int FILE_DOWNLOADING = 1;//文件正在下载
    public static final int FILE_DOWNLOAD_SUCCESS = 2;//文件下载成功
    public static final int FILE_DOWNLOAD_FAIL = 3;//文件下载失败
    public static final int FILE_UPDATING = 4;//正在更新
    public static final int FILE_UPDATE_SUCCESS = 5;//更新成功
    public static final int FILE_UPDATE_FAIL = 6;//更新失败

    /**
     * Preview for a type given without content: passes an empty string, so type 21, whose text
     * comes from content, yields an empty string here.
     */
    public static String getContentShow(Context context,int messageContentType){
        return getContentShow(context,messageContentType,"");
    }

    /**
     * Maps a content-type code to a fixed string resource for preview text; any code not listed
     * returns an empty string. Several codes share one resource: 6 and 10, 18 and 24, 19 and 25,
     * 13 and 28.
     */
    public static String getContentShow(Context context,int messageContentType,String content) {
        String contentShow = "";
        if (messageContentType == 1) {
            contentShow = context.getResources().getString(2131886916);
        } else if (messageContentType == 5) {
            contentShow = context.getResources().getString(2131886895);
        } else if (messageContentType == 2) {
            contentShow = context.getResources().getString(2131886924);
        } else if (messageContentType == 6) {
            contentShow = context.getResources().getString(2131886901);
        } else if (messageContentType == 11) {
            contentShow = context.getResources().getString(2131886907);
        } else if (messageContentType == 10) {
            contentShow = context.getResources().getString(2131886901);
        } else if (messageContentType == 7) {
            contentShow = context.getResources().getString(2131886908);
        } else if (messageContentType == 14) {
            contentShow = context.getResources().getString(2131886906);
        } else if (messageContentType == 16) {
            contentShow = context.getResources().getString(2131886918);
        } else if (messageContentType == 15) {
            contentShow = context.getResources().getString(2131886919);
        } else if (messageContentType == 17) {
            contentShow = context.getResources().getString(2131886917);
        } else if (messageContentType == 18) {
            contentShow = context.getResources().getString(2131886926);
        } else if (messageContentType == 19) {
            contentShow = context.getResources().getString(2131886925);
        } else if (messageContentType == 23) {
            contentShow = context.getResources().getString(2131886903);
        } else if (messageContentType == 21) {
            //内容格式为 "xxx,显示文字"，取逗号后的部分
            if (!TextUtils.isEmpty(content)) {
                // Example: "img,Hello" splits into two parts and shows "Hello"; "a,b,c" or text
                // with no comma gives a part count other than 2 and leaves the result empty.
                String[] contents = content.split(",");
                if (contents != null && contents.length == 2) {
                    contentShow = contents[1];
                }
            }
        } else if (messageContentType == 24) {
            contentShow = context.getResources().getString(2131886926);
        } else if (messageContentType == 25) {
            contentShow = context.getResources().getString(2131886925);
        } else if (messageContentType == 28 || messageContentType == 13) {
            contentShow = context.getResources().getString(2131886898);
        } else if (messageContentType == 29) {
            contentShow = context.getResources().getString(2131886902);
        } else if (messageContentType == 32) {
            contentShow = context.getResources().getString(2131886905);
        }
        return contentShow;
    }

    /**
     * Returns the text after the last slash, or the whole path when nothing follows it. Example:
     * "a/b/c.jpg" has its last slash at index 3 and length 9 > 4, giving "c.jpg"; "a/b/" has
     * nothing after index 3 and comes back whole; a path with no slash gives -1 + 1 = 0 and is
     * returned as is.
     */
    public static String getFileName(String path) {
        return path.length() > path.lastIndexOf("/") + 1 ? path.substring(path.lastIndexOf("/") + 1) : path;
    }

    /**
     * Null input and content types other than 1 and 29 are ignored; a type-29 message is only
     * parsed when its content holds both braces.
     */
    public static void addExtendedDataMap(Message message) {
        if (message == null) {
            return;
        }
        if (message.getMessageContentType() == 29) {
            String content = message.getContent();
            if (!TextUtils.isEmpty(content) && content.contains("{") && content.contains("}")) {
                //如果数据中包含{}，继续处理
                if (content.contains("{") && content.contains("}") && content.contains("height") && content.contains("width")) {
                    //含有长宽的数据格式
                    try {
                        // Payloads that mention height and width go through JSONObject first. Only
                        // SourceContentType "1" finishes here, with a seven-key map and an early
                        // return; any other type, or a JSONException, falls through to the Gson
                        // pass below.
                        JSONObject json = new JSONObject(content);
                        String contentType = json.optString("SourceContentType");
                        if ("1".equals(contentType)) {
                            String source_content = json.optString("SourceContent");
                            // Runs before the map is built and may replace the message content
                            // with the inner "content" field; the map is filled from the json
                            // already parsed, so SourceContent keeps the original string.
                            addMessageValue(message, source_content);
                            Map<String, String> extendedDataMap = new HashMap<>();
                            String sourceSessionId = json.optString("SourceSessionId");
                            String sourceSessionName = json.optString("SourceSessionName");
                            String sourceSessionType = json.optString("SourceSessionType");
                            String sourceFromId = json.optString("SourceFromId");
                            String sourceFromName = json.optString("SourceFromName");
                            // The "" + prefix yields a String, and optString gives an empty string
                            // for a missing key, so absent fields become empty entries rather than
                            // nulls.
                            extendedDataMap.put("SourceSessionId", "" + sourceSessionId);
                            extendedDataMap.put("SourceSessionName", "" + sourceSessionName);
                            extendedDataMap.put("SourceSessionType", "" + sourceSessionType);
                            extendedDataMap.put("SourceContentType", "" + contentType);
                            extendedDataMap.put("SourceFromId", "" + sourceFromId);
                            extendedDataMap.put("SourceFromName", "" + sourceFromName);
                            extendedDataMap.put("SourceContent", "" + source_content);
                            message.setExtendedDataMap(extendedDataMap);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //按字符串键值对解析
                Logger2.log("202020", "content:" + content);
                // Gson reads the whole content as a flat string-to-string map, which replaces
                // extendedDataMap before SourceContent and SourceContentType are read back from
                // it.
                Map<String, String> subMessageMap = new Gson().fromJson(content, new TypeToken<Map<String, String>>() {
                }.getType());
                message.setExtendedDataMap(subMessageMap);
                String sourceContent = subMessageMap.get("SourceContent");
                String sourceContentType = subMessageMap.get("SourceContentType");
                if ("1".equals(sourceContentType)) {
                    //说明是图片，需要添加
                    addMessageValue(message, sourceContent);
                } else if ((message instanceof MessageInfo) && "0".equals(sourceContentType)) {
                    MessageInfo messageInfo = (MessageInfo) message;
                    messageInfo.setDownloadFail(false);
                    messageInfo.setDownloading(false);
                }
            }
        } else if (message.getMessageContentType() == 1) {
            // Type 1 is sized from the message's own content.
            addMessageValue(message, message.getContent());
        }
    }

    /**
     * Works only on a MessageInfo whose width is still 0, so once a positive width is stored,
     * later calls do nothing. Size comes from JSON in source_content when it mentions height and
     * width, otherwise from an image file on disk.
     */
    public static void addMessageValue(Message message, String source_content) {
        if (message instanceof MessageInfo) {
            //如果是图片类型，需要增加图片的长宽。
            MessageInfo messageInfo = (MessageInfo) message;
            if (messageInfo.getWidth() == 0) {
                //并且图片宽度为0，这时候增加长宽数据
                //先判断数据格式是否含有长宽
                if (source_content.contains("{") && source_content.contains("}") && source_content.contains("height") && source_content.contains("width")) {
                    //含有长宽，直接解析
                    try {
                        // Example: {"content":"x.jpg","height":480,"width":640} sets width 640 and
                        // height 480, saves them, and changes the message content to "x.jpg".
                        JSONObject json = new JSONObject(source_content);
                        String content = json.optString("content");
                        int h = json.optInt("height", 0);
                        int w = json.optInt("width", 0);
                        if (h > 0 && w > 0) {
                            //赋值并保存数据库
                            messageInfo.setWidth(w);
                            messageInfo.setHeight(h);
                            // Session type 0 saves through updateMessageSize, any other type
                            // through updateMessageByName; both are keyed by uniqueMark.
                            if (messageInfo.getMessageSessionType() == 0) {
                                SipDatabaseHelper.getInstance().updateMessageSize(messageInfo.getUniqueMark(), messageInfo);
                            } else {
                                SipDatabaseHelper.getInstance().updateMessageByName(messageInfo.getUniqueMark(), messageInfo);
                            }
                        }
                        // Content is replaced even when the dimensions were not both positive; a
                        // missing "content" key gives an empty string.
                        message.setContent(content == null ? "" : content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-empty localPath whose file is missing ends the work here; the download
                    // folder is searched only when localPath is empty.
                    String filePath = messageInfo.getLocalPath();
                    if (!TextUtils.isEmpty(filePath)) {
                        //文件路径不为空
                        File file = new File(filePath);
                        if (file.exists()) {
                            getFileWidthHeightSaveDB(filePath, messageInfo);
                        }
                    } else {
                        //文件路径为空，不知道是否已经下载了图片
                        String remotePath = messageInfo.getRemotePath();
                        String name = getFileName(remotePath);
                        // The fallback file is looked up by the last segment of remotePath inside
                        // scc_talk/Download on external storage; for example, a remote path ending
                        // "/p/a.png" is checked as scc_talk/Download/a.png.
                        String path = Environment.getExternalStorageDirectory() + "/scc_talk/Download/" + name;
                        File file = new File(path);
                        if (file.exists()) {
                            //文件存在
                            getFileWidthHeightSaveDB(path, messageInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes index 0 of ImageUtils.getImageSize as width and index 1 as height. If either is 0 or
     * negative, nothing is set or saved, so width stays 0 and addMessageValue will try again on a
     * later call.
     */
    public static void getFileWidthHeightSaveDB(String filePath, MessageInfo messageInfo) {
        int[] wh = ImageUtils.getImageSize(filePath);
        int w = wh[0];
        int h = wh[1];
        if (h > 0 && w > 0) {
            //赋值并保存数据库
            messageInfo.setWidth(w);
            messageInfo.setHeight(h);
            if (messageInfo.getMessageSessionType() == 0) {
                SipDatabaseHelper.getInstance().updateMessageSize(messageInfo.getUniqueMark(), messageInfo);
            } else {
                SipDatabaseHelper.getInstance().updateMessageByName(messageInfo.getUniqueMark(), messageInfo);
            }
        }
    }

}
