/*
 * Carries one instant message across a Binder call as a Parcelable: the sender URI, the recipient
 * URI, the body and the content type. The Parcel constructor reads the four strings in exactly the
 * order writeToParcel writes them, so the two must change together.
 */
package cn.valdario.phone.sipAPI;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgParam implements Parcelable {
	public String fromUri;
	public String toUri;
	public String msgBody;
	public String type;
	/**
	 * 消息体
	 * @param fromUri
	 * @param toUri
	 * @param msgBody
	 * @param type
	 */
	public MsgParam(String fromUri, String toUri, String msgBody,
			String type) {
		super();
		this.fromUri = fromUri;
		this.toUri = toUri;
		this.msgBody = msgBody;
		this.type = type;
	}
	/**
	 * for parcelable
	 * @param in
	 */
	public MsgParam(Parcel in){
		// The read order must stay fromUri, toUri, msgBody, type, as in writeToParcel; reordering
		// either side puts values into the wrong fields on the receiving side.
		this.fromUri=in.readString();
		this.toUri=in.readString();
		this.msgBody=in.readString();
		this.type=in.readString();
	}
	
	public String getFromUri() {
		return fromUri;
	}
	public String getMsgBody() {
		return msgBody;
	}
	public String getToUri() {
		return toUri;
	}
	public String getType() {
		return type;
	}
	public void setFromUri(String fromUri) {
		this.fromUri = fromUri;
	}
	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}
	public void setToUri(String toUri) {
		this.toUri = toUri;
	}
	public void setType(String type) {
		this.type = type;
	}


	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors or other special objects.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fromUri);
		dest.writeString(toUri);
		dest.writeString(msgBody);
		dest.writeString(type);
		
	}
	/**
	 * Parcel readers and generated AIDL code use this to rebuild a MsgParam through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<MsgParam> CREATOR = new Parcelable.Creator<MsgParam>() {  
        public MsgParam createFromParcel(Parcel in) {  
            return new MsgParam(in);  
        }  
  
        public MsgParam[] newArray(int size) {  
            return new MsgParam[size];  
        }  
    };  
	
}
