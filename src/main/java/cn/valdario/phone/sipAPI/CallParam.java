/*
 * Holds a call's remote URI, a video flag, and the local and remote video ports, all set by the
 * constructor.
 */
package cn.valdario.phone.sipAPI;

public class CallParam {
	public String remoteURI;
	public boolean withVideo;
	public int localVideoPort;
	public int remoteVideoPort;
	public CallParam(String remoteURI, boolean withVideo, int localVideoPort, int remoteVideoPort) {
		super();
		this.remoteURI = remoteURI;
		this.withVideo = withVideo;
		this.localVideoPort = localVideoPort;
		this.remoteVideoPort=remoteVideoPort;
	}
	
	
	
}
