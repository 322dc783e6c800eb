/*
 * Checks that tapping each kind of incoming attachment opens the right screen with the right
 * content. Peer 1002 sends pictures, a video, a file and a place through ChatJobTest helpers and
 * EslPeer, and incoming() picks them out of the chat by content type. tap() clears the
 * started-activity queue, clicks the message row, and builds whatever screen the click started.
 * The file and ding cases build their download service by hand, because Robolectric does not run
 * started services, and then check the bytes written to the download folder.
 */
package com.calritra.workspace.UI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.baidu.mapapi.map.Marker;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.work.ShowPreviewActivity;
import com.calritra.workspace.bean.MessageGpsJson;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.service.DownloadService;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.EslPeer;
import testsupport.MediaSupport;
import testsupport.TestApp;

/** J06: lina's picture, video, file and place in the chat, each opened by tapping its row. */
@RunWith(RobolectricTestRunner.class)
public class OpenAttachmentJobTest {

    @Rule
    public TestApp app = new TestApp();

    /**
     * Keeps received messages of one content type, in chat order; in these tests 1 is a picture, 2
     * a video, 6 a file, 7 a place and 13 a ding.
     */
    static List<MessageInfo> incoming(ChatActivity chat, int type) {
        List<MessageInfo> list = new ArrayList<>();
        for (MessageInfo m : chat.messageList) {
            if (m.isComeMessage() && m.getMessageContentType() == type) list.add(m);
        }
        return list;
    }

    /** taps the message's row; returns the screen the tap opened, built and shown */
    static <T extends android.app.Activity> T tap(ChatActivity chat, MessageInfo m) {
        // Drains earlier starts so that startNext() below returns the screen this tap opened, not
        // an older one.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what earlier steps started
        }
        ChatJobTest.rowOf(chat, m).itemView.findViewById(R.id.chat_item_layout_row).performClick();
        return TestApp.<T>startNext().get();
    }

    @Test
    public void tappedMessagesOpen() throws Exception {
        TestApp.login("zhangwei");
        final ChatActivity chat = ChatJobTest.openChatWith(1002);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // One PNG file supplies the bytes for both pictures.
        byte[] first = Files.readAllBytes(ChatJobTest.picture(new File(dcim, "a.png")).toPath());
        byte[] video = "video frames".getBytes(StandardCharsets.UTF_8);
        byte[] pdf = "%PDF-1.4 minutes".getBytes(StandardCharsets.UTF_8);
        ChatJobTest.peerSends(1, "a.png", "ftp/lina/a.png", first);
        TestApp.waitFor("the first picture", () -> incoming(chat, 1).size() == 1, 10000);
        TestApp.idleFor(50);
        ChatJobTest.peerSends(1, "b.png", "ftp/lina/b.png", first);
        // stored before the video is sent: the preview pages them in the order they arrived
        TestApp.waitFor("the second picture", () -> incoming(chat, 1).size() == 2, 10000);
        // The URL of the video's remote copy is kept so the player's URL can be compared with it.
        String videoUrl = ChatJobTest.peerSends(2, "walk.mp4", "ftp/lina/walk.mp4", video);
        ChatJobTest.peerSends(6, "{\"minutes.pdf\":\"16 B\"}", "ftp/lina/minutes.pdf", pdf);
        // The place goes as a content type 7 message whose text is the MessageGpsJson of name,
        // address, latitude and longitude.
        EslPeer.send(1002, 1001, 0, 7, new Gson().toJson(new MessageGpsJson("Warehouse", "9 Harbour Street", 39.92, 116.41)));
        TestApp.waitFor("lina's messages", () -> incoming(chat, 1).size() == 2 && incoming(chat, 2).size() == 1
                && incoming(chat, 6).size() == 1 && incoming(chat, 7).size() == 1, 10000);
        // the rows show and fetch the pictures
        for (MessageInfo m : incoming(chat, 1)) ChatJobTest.rowOf(chat, m);
        // Each picture downloads when its row binds, so both must finish before the preview reads
        // them.
        TestApp.waitFor("the pictures downloaded", () -> !incoming(chat, 1).get(0).isDownloading() && !incoming(chat, 1).get(1).isDownloading(), 10000);

        // the second picture: the preview pages the session's pictures and video from SQLite, at the tapped one
        ShowPreviewActivity preview = tap(chat, incoming(chat, 1).get(1));
        // Three pages: the two pictures and the video. Item 1 is the second picture, the one
        // tapped.
        TestApp.waitFor("the session's pictures and video", () -> preview.fragments.size() == 3, 5000);
        assertEquals(1, preview.mViewPager.getCurrentItem());

        // the video plays the remote file through the local cache proxy
        ShowVideoActivity3 player = tap(chat, incoming(chat, 2).get(0));
        // The player's URL is not the remote URL, yet reading it returns the same bytes, which
        // shows the file goes through the local proxy.
        assertTrue(player.url, !player.url.equals(videoUrl));
        try (InputStream in = new URL(player.url).openStream()) {
            assertTrue(Arrays.equals(video, readAll(in)));
        }

        // the file: the preview downloads it into the download folder, then opens it in a viewer through the FileProvider
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.PdfActivity");
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
        pdfs.addCategory(Intent.CATEGORY_DEFAULT);
        pdfs.addDataType("application/pdf");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
        final FilePreviewActivity file = tap(chat, incoming(chat, 6).get(0));
        assertEquals("minutes.pdf", file.mFileName.getText().toString());
        // The service is built here and handed to deliverStarts so that the download the preview
        // requested actually runs.
        MediaSupport.deliverStarts(Robolectric.buildService(DownloadService.class).create().get());
        // The open button being visible and enabled marks a finished download.
        TestApp.waitFor("the file downloaded", () -> file.mOpenFile.getVisibility() == View.VISIBLE && file.mOpenFile.isEnabled(), 10000);
        File local = new File(file.messageInfo.getLocalPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "scc_talk/Download").getCanonicalPath(), local.getParentFile().getCanonicalPath());
        assertTrue(Arrays.equals(pdf, Files.readAllBytes(local.toPath())));
        file.mOpenFile.performClick();
        Intent open = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The data is a content URI from the app's FileProvider authority, not a raw file path.
        assertEquals(FileProvider.getUriForFile(file, "com.calritra.workspace.fileprovider", local), open.getData());

        // the place: the map puts a marker at it
        final ShowMapActivity map = tap(chat, incoming(chat, 7).get(0));
        assertEquals("Warehouse", map.mName.getText().toString());
        // The marker is added asynchronously, so the wait is for exactly one overlay.
        TestApp.waitFor("the marker", () -> map.mBaiduMap.overlays.size() == 1, 5000);
        Marker marker = (Marker) map.mBaiduMap.overlays.get(0);
        assertEquals(39.92, marker.getPosition().latitude, 1e-9);
        assertEquals(116.41, marker.getPosition().longitude, 1e-9);
    }

    /** a file the file host no longer has: the preview says the download failed and offers no open */
    @Test
    public void fileGoneFromHostFailsToDownload() {
        TestApp.login("zhangwei");
        final ChatActivity chat = ChatJobTest.openChatWith(1002);
        // The URL points at the file host on port 89, at a path with nothing uploaded, so the
        // download fails.
        EslPeer.send(1002, 1001, 0, 6, "{\"gone.pdf\":\"1 KB\"}", "http://" + TestApp.host() + ":89/ftp/lina/gone.pdf");
        TestApp.waitFor("lina's file", () -> incoming(chat, 6).size() == 1, 10000);
        final FilePreviewActivity file = tap(chat, incoming(chat, 6).get(0));
        MediaSupport.deliverStarts(Robolectric.buildService(DownloadService.class).create().get());
        TestApp.waitFor("the download failed", () -> file.mOpenFile.getVisibility() == View.VISIBLE
                && file.getString(R.string.download_fail).equals(file.mOpenFile.getText().toString()), 10000);
        // On failure the button shows the failure text but stays disabled.
        assertTrue(!file.mOpenFile.isEnabled());
        assertTrue(file.messageInfo.isDownloadFail());
        String[] downloaded = new File(Environment.getExternalStorageDirectory(), "scc_talk/Download").list();
        // list() returns null when the folder does not exist; either way, no file named after the
        // missing one may remain.
        assertTrue(downloaded == null || !Arrays.toString(downloaded).contains("gone"));
    }

    /** a work screen's attachment (DingInfoFragment2's file list): lina's ding carries a file on the file service; the preview downloads it */
    @Test
    public void dingAttachmentDownloads() throws Exception {
        byte[] agenda = "三点 会议室A".getBytes(StandardCharsets.UTF_8);
        // The agenda is uploaded to the file service as a multipart form under the field name
        // "multipartFile".
        okhttp3.RequestBody form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("multipartFile",
                "agenda.txt", okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), agenda)).build();
        String fs = "http://" + TestApp.host() + ":22100/filesystem/";
        String uploaded = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(fs + "upload").post(form).build()).execute().body().string();
        // The upload reply is JSON; the id that the ding links to is at fileSystem.fileId.
        String fileId = new com.google.gson.JsonParser().parse(uploaded).getAsJsonObject().getAsJsonObject("fileSystem").get("fileId").getAsString();
        TestApp.login("zhangwei");
        final ChatActivity chat = ChatJobTest.openChatWith(1002);
        EslPeer.send(1002, 1001, 0, 13, "带上议程", fs + "findFile?fileid=" + fileId); // lina's ding with the file, as her client sends it
        TestApp.waitFor("lina's ding", () -> incoming(chat, 13).size() == 1, 10000);
        final com.calritra.workspace.UI.fragment.ding.DingInfoFragment2 info = (com.calritra.workspace.UI.fragment.ding.DingInfoFragment2)
                OpenAttachmentJobTest.<com.calritra.workspace.UI.activity.ding.DingInfoActivity>tap(chat, incoming(chat, 13).get(0)).getTopFragment();
        TestApp.waitFor("the ding's file", () -> info.files.size() == 1, 10000);
        // The first row of the fragment's file list opens the file preview.
        testsupport.Rows.row((androidx.recyclerview.widget.RecyclerView) info.getView().findViewById(2131296461), 0).performClick();
        final FilePreviewActivity file = TestApp.<FilePreviewActivity>startNext().get();
        assertEquals("agenda.txt", file.mFileName.getText().toString());
        // Ding attachments use DownloadFileService, not the chat's DownloadService.
        MediaSupport.deliverStarts(Robolectric.buildService(com.calritra.workspace.service.DownloadFileService.class).create().get());
        // A non-null local path on the fileSystem object marks the download as done.
        TestApp.waitFor("the file downloaded", () -> file.fileSystem.getLocalFilepath() != null, 10000);
        assertEquals(file.getString(R.string.download_success), file.mOpenFile.getText().toString());
        File local = new File(file.fileSystem.getLocalFilepath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "scc_talk/Download").getCanonicalPath(), local.getParentFile().getCanonicalPath());
        assertTrue(Arrays.equals(agenda, Files.readAllBytes(local.toPath())));
    }

    /**
     * Reads the stream to the end, 8 KB at a time, until read() returns -1.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
