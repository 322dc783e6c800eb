/*
 * Runs the video side of a call through the media engine. start creates an engine and a
 * connection, which renders incoming video and sends the local camera stream. Each address uses a
 * port and port+1. The started flag makes start run once until stop or release disposes the
 * connection, capturer, source and engine and clears the flag. start must set context before
 * startLocalVideo reads preferences. startLocalVideo needs the engine and connection that
 * startConnection has already created.
 */
package app.esl.listener;

import android.content.Context;

import com.valdario.media.SMCodec;
import com.valdario.media.SMConnection;
import com.valdario.media.SMMediaEngine;
import com.valdario.media.SMMediaStream;
import com.valdario.media.SMVideoCapturer;
import com.valdario.media.SMVideoRenderer;
import com.valdario.media.SMVideoSource;
import com.valdario.media.SMVideoTrack;
import com.valdario.media.view.SMSurfaceViewRenderer;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.MediaConstraints;

import common.AppConfig;
import log.Logger2;
import common.PrefUtil;

public class VideoMonitor {

	/**
	 * Created by startConnection; disposed and nulled by release.
	 */
	public SMConnection connection = null;
	public SMMediaEngine engine;
	/**
	 * Stored by start and used as the payload type of the local stream's codec.
	 */
	public int payloadType;
	
	public SMMediaStream localStream;
	public SMVideoCapturer videoCapturer;
	public SMVideoSource videoSource;
	/**
	 * Set true at the start of startConnection, before anything is created, and false by release.
	 */
	public boolean started;

	public Context context;

	public VideoMonitor() {
	}

	public void stop() {
		release();
	}

	/**
	 * Stops the capturer before disposing it, and disposes the engine after the connection and
	 * source it created. Fields are nulled, so calling release twice is harmless.
	 */
	public final void release() {
		Logger2.verbose("MediaVideoMonitor", "connection:" + connection + "  "
				+ ",videoCapturer:" + videoCapturer);
		started = false;
		if (connection != null) {
			Logger2.verbose("MediaVideoMonitor", "CameraCapturer ...connection...");
			connection.dispose();
			connection = null;
		}
		if (videoCapturer != null) {
			Logger2.verbose("MediaVideoMonitor", " CameraCapturer ...stopCapture...");
			videoCapturer.stopCapture();
			videoCapturer.dispose();
			videoCapturer = null;
		}
		
		if (videoSource != null) {
			videoSource.dispose();
			videoSource = null;
		}
		
		if (engine != null) {
			engine.dispose();
			engine = null;
		}
	}

	public void switchCamera() {
		if (videoCapturer != null) {
			// Passes a null handler, so no result of the switch is reported.
			videoCapturer.switchCamera(null);
		}
	}
	public void start(Context context, String ip, int videoSendPort,
			int videoReceorePort, int payloadType,
			SMSurfaceViewRenderer localRenderer,
			SMSurfaceViewRenderer remoteRenderer) {
		this.context = context;
		this.payloadType = payloadType;
		// context and payloadType are overwritten even when already started, but the running
		// stream keeps the codec set on the first start.
		if (started) {
			// 启动流程仅进行一次
			return;
		}
		startConnection(context, ip, videoSendPort, videoReceorePort,
				localRenderer, remoteRenderer);
	}

	public void startConnection(Context context, String ip, int videoSendPort,
			int videoReceorePort, SMSurfaceViewRenderer localRenderer,
			SMSurfaceViewRenderer remoteRenderer) {
		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create()");
		started = true;
		engine = SMMediaEngine.create();

		connection = engine.createConnection(new SMConnection.ConnectionObserver() {

			public void onAddStream(SMMediaStream stream) {
				// Only a stream with exactly one video track is shown; any other stream is
				// ignored.
				if (stream.videoTracks.size() == 1) {
					SMVideoTrack videoTrack = (SMVideoTrack) stream.videoTracks.get(0);
					videoTrack.setEnabled(true);
					videoTrack.addRenderer(new SMVideoRenderer(remoteRenderer));
				}
			}

			public void onRemoveStream(SMMediaStream stream) {

			}

			// Builds the receive codec from fpt alone; pt is not used.
			public SMCodec onReceiveVideoTrack(int pt, int fpt) {
				Logger2.debug("playload", "playload:" + fpt);
				return new SMCodec(fpt, 1);
			}
		});

		// Example: send port 5000 binds 5000 and 5001; receive port 6000 targets 6000 and 6001 at
		// ip.
		connection.bindLocalAddr(null, videoSendPort, videoSendPort + 1);
		connection.addRemoteAddr(ip, videoReceorePort, videoReceorePort + 1);

		startLocalVideo(localRenderer);

		// Starts capture at 1280x720 and 20 fps. This is skipped when the camera failed to open.
		if (videoCapturer != null) {
			videoCapturer.startCapture(1280, 720, 20);
		}
		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create() "
				+ " complete ");
	}

	public final void startLocalVideo(SMSurfaceViewRenderer localRenderer) {
		// Preference index (default 1) chooses the Camera1 device name.
		int camera = PrefUtil.getInt(context, "camera_selector", 1);
		Logger2.debug("MediaVideoMonitor", "CAMERA_SELECTOR:"+camera);
		String deviceName = Camera1Enumerator.getDeviceName(camera);
		Logger2.debug("MediaVideoMonitor", "SMMediaEngine.create() 2");
		videoCapturer = SMVideoCapturer.create(deviceName, new CameraVideoCapturer.CameraEventsHandler() {
			@Override
			public void onCameraOpening(String camera) {				
				Logger2.error("MediaVideoMonitor", "onCameraOpening");
			}

			@Override
			public void onFirstFrameAvailable() {
				Logger2.error("MediaVideoMonitor", "onFirstFrameAvailable");
			}

			@Override
			public void onCameraClosed() {
				Logger2.error("MediaVideoMonitor", "onCameraClosed");
			}

			@Override
			public void onCameraDisconnected() {
				Logger2.error("MediaVideoMonitor", "onCameraDisconnected");
			}

			@Override
			public void onCameraFreezed(String arg0) {
				Logger2.error("MediaVideoMonitor", "onCameraFreezed");
			}

			@Override
			public void onCameraError(String arg0) {
				Logger2.error("MediaVideoMonitor", "onCameraError");
			}
		}, false);
		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create() 3");
	    // With no capturer, no local track or stream is created, so nothing is sent. The
	    // connection can still receive remote video.
	    if (videoCapturer == null) {
	        Logger2.error("MediaVideoMonitor", "Failed to open camera");
	        return;
	    }
		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create() 4");
		// Default 2. Values of 3 or more are clamped to 2 before indexing AppConfig's resolution
		// arrays.
		int switchCamera = PrefUtil.getInt(context, "camera_switch_witch", 2);
		if (switchCamera >= 3 ) {
			switchCamera = 2;
		}
		
		int width = AppConfig.RESOLUTION_WIDTH[switchCamera];
		int height = AppConfig.RESOLUTION_HEIGHT[switchCamera];		
		
		
		Logger2.info("MediaVideoMonitor", "camera switch witch:" + width + "*"
				+ height);
    	// Example: 1280x720 gives 921600*25/10 = 2304000, and the minimum is 1728000.
    	int bitRate = width*height*25/10;
    	int minBitRate = (int) (bitRate * 0.75);
		
		// Created once at 1280x720 and reused until release. adaptOutputFormat then scales it to
		// the preferred resolution.
		if (videoSource == null) {
			videoSource = createVideoSource(videoCapturer, 1280, 720);
		}
		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create() 5");

		// 设置编码参数
		videoSource.adaptOutputFormat(width, height, 20);
		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create() 6");
		// 创建视频轨道
		SMVideoTrack videoTrack = engine.createVideoTrack("ARDAMSv0",
				videoSource);
		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create() 7");
		videoTrack.setEnabled(true);
		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create() 8");
		// 将视频轨道和显示窗口进行绑定
		videoTrack.addRenderer(new SMVideoRenderer(localRenderer));
		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create() 9");
		// 创建媒体流
		localStream = engine.createLocalMediaStream("ARDAMS");
		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create() 10");
		// 将视频轨道和媒体流进行绑定
		localStream.addTrack(videoTrack);
		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create() 11");
		// 将视频编码信息和媒体流进行绑定
		localStream.setVideoCodec(new SMCodec(payloadType,
				1, 20, minBitRate, bitRate,bitRate, false));
		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create() 12");
		

    	
		
		// Blocks the calling thread for 500 ms before the stream is added. If interrupted, it only
		// prints the trace and continues.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// 将本地视频流添加到连接中，完成视频发送
		connection.addSendStream(localStream);

		Logger2.info("MediaVideoMonitor", "SMMediaEngine.create() 13");
	}

	
	/**
	 * Fixes the size by using one value as both min and max, capped at 1280x720: 1920x1080 becomes
	 * 1280x720. A non-positive size adds no size limits. The frame rate is fixed at 20. It needs
	 * engine to exist already.
	 */
	public final SMVideoSource createVideoSource(SMVideoCapturer capturer,
			int width, int height) {
		MediaConstraints videoConstraints = new MediaConstraints();
		if (width > 0 && height > 0) {
			int minWidth = Math.min(width, 1280);
			int minHeight = Math.min(height, 720);
			videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
					"minWidth", Integer.toString(minWidth)));
			videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
					"maxWidth", Integer.toString(minWidth)));
			videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
					"minHeight", Integer.toString(minHeight)));
			videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
					"maxHeight", Integer.toString(minHeight)));
		}

		int minFps = Math.min(20, 20);
		videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
				"minFrameRate", Integer.toString(minFps)));
		videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
				"maxFrameRate", Integer.toString(minFps)));
		return engine.createVideoSource(capturer, videoConstraints);
	}
}
