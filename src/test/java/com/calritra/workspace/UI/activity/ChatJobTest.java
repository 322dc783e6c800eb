package com.calritra.workspace.UI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.holder.BaseMessageHolder;
import app.chat.holder.FileHolder;
import app.chat.holder.LinkTextHolder;
import app.chat.holder.PictureHolder;
import app.chat.holder.VideoMessageHolder;
import app.group.Scc30;

import app.database.SipDatabaseHelper;

import app.util.AccountUtil;

import com.calritra.workspace.R;
import com.calritra.workspace.bean.MessageInfo;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.ServerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import sj.keyboard.widget.EmoticonSpan;

import testsupport.EslPeer;
import testsupport.Microphone;
import testsupport.Rows;
import testsupport.TestApp;

/** J05: one-to-one and group chat through ChatActivity with the local ESL server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real glyph widths, for the row's text on a phone
public class ChatJobTest {

    @Rule
    public TestApp app = new TestApp();

    /** a group's chat as the group lists open it (launchChatSession from an activity) */
    static ChatActivity openChat(boolean isGroup, String id, String name) {
        ChatActivity.launchChatSession(Robolectric.buildActivity(Activity.class).setup().get(), ChatActivity.class,
                isGroup, null, id, name);
        return TestApp.<ChatActivity>startNext().get();
    }

    /** a contact's profile (MemberInfoActivity3 with the user from the synced organisation), 'send message' tapped */
    static ChatActivity openChatWith(final int sccid) {
        TestApp.waitFor("user " + sccid + " in SQLite", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return SipDatabaseHelper.getInstance().getDepartmentUserById(sccid) != null;
            }
        }, 15000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberInfoActivity3.class)
                .putExtra("MEMBER_INFO", SipDatabaseHelper.getInstance().getDepartmentUserById(sccid));
        Robolectric.buildActivity(MemberInfoActivity3.class, intent).setup().get()
                .findViewById(R.id.activity_member_info_message).performClick();
        return TestApp.<ChatActivity>startNext().get();
    }

    static MessageInfo find(ChatActivity chat, String text) {
        for (MessageInfo m : chat.messageList) {
            if (text.equals(m.getContent())) return m;
        }
        return null;
    }

    static void waitForMessage(final ChatActivity chat, final String text, final boolean sent) {
        TestApp.waitFor("message '" + text + "' in the chat", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                MessageInfo m = find(chat, text);
                return m != null && (!sent || (m.getMessageId() != null && !m.getMessageId().isEmpty() && Integer.parseInt(m.getMessageId()) > 0));
            }
        }, 15000);
    }

    static ServerState.Message onServer(String text) {
        synchronized (TestApp.servers().state) {
            for (ServerState.Message m : TestApp.servers().state.messages) {
                if (text.equals(m.iminfo)) return m;
            }
        }
        return null;
    }

    static void type(ChatActivity chat, String text) {
        chat.mEkBar.getEtChat().setText(text);
        chat.mEkBar.getBtnSend().performClick();
    }

    @Test
    public void textGoesToPeerAndPeerReplyShows() {
        TestApp.login("zhangwei");
        ChatActivity chat = openChatWith(1002);
        type(chat, "");
        TestApp.waitFor("idle", () -> true, 300);
        assertTrue("an empty text is not sent", chat.messageList.isEmpty());
        type(chat, "你好，李娜");
        waitForMessage(chat, "你好，李娜", true);
        assertEquals("", chat.mEkBar.getEtChat().getText().toString());
        ServerState.Message m = onServer("你好，李娜");
        assertEquals(1001, m.fromsccid);
        assertEquals(1002, m.tosccid);
        assertEquals(0, m.sendtype);

        EslPeer.send(1002, 1001, 0, "收到");
        waitForMessage(chat, "收到", false);
        assertEquals("1002", find(chat, "收到").getFromUid());
    }

    static File write(File f, byte[] bytes) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return f;
    }

    static File picture(File f) throws IOException {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** the function panel's picture (0) or video (2): the picker asks the system's document picker, which answers with the file */
    static void pickMedia(ChatActivity chat, int func, int request, File file) {
        chat.appsClickListener.onEmoticonClick(null, func, false);
        ShadowActivity.IntentForResult toPicker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(request, toPicker.requestCode);
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult toSystem = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toSystem.intent.getAction());
        shadowOf(picker).receiveResult(toSystem.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** the file a message's path names on the local file host */
    static File onFileHost(String url) {
        String prefix = "http://" + TestApp.host() + ":89/";
        assertTrue(url, url.startsWith(prefix));
        return new File(TestApp.servers().files.root(), url.substring(prefix.length()));
    }

    static MessageInfo incoming(ChatActivity chat, int type) {
        for (MessageInfo m : chat.messageList) {
            if (m.isComeMessage() && m.getMessageContentType() == type) return m;
        }
        return null;
    }

    /** the row that shows the message, laid out */
    static RecyclerView.ViewHolder rowOf(ChatActivity chat, MessageInfo m) {
        chat.mLvChat.scrollToPosition(chat.messageList.indexOf(m) + chat.chatAdapter.getHeaderCount());
        Rows.row(chat.mLvChat, chat.messageList.indexOf(m) + chat.chatAdapter.getHeaderCount());
        for (int i = 0; i < chat.mLvChat.getChildCount(); i++) {
            RecyclerView.ViewHolder h = chat.mLvChat.getChildViewHolder(chat.mLvChat.getChildAt(i));
            if (h instanceof BaseMessageHolder && BaseMessageHolder.getMessage((BaseMessageHolder) h) == m) return h;
        }
        throw new AssertionError("no row shows " + m);
    }

    /** what lina (a peer on the local server) sends: the file put on the file host, then the message with its path */
    static String peerSends(int imtype, String iminfo, String path, byte[] bytes) throws IOException {
        write(new File(TestApp.servers().files.root(), path), bytes);
        String url = "http://" + TestApp.host() + ":89/" + path;
        EslPeer.send(1002, 1001, 0, imtype, iminfo, url);
        return url;
    }

    static int planIn(FilePickerActivity files) {
        for (int i = 0; i < files.specifyFileList.size(); i++) {
            if (files.specifyFileList.get(i).getFileName().equals("plan.pdf")) return i;
        }
        return -1;
    }

    /** the last of the messages of the imtype */
    static Scc30.SccIMPush of(List<Scc30.SccIMPush> messages, int imtype) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getImtype() == imtype) return messages.get(i);
        }
        throw new AssertionError("no message of type " + imtype + " in " + messages);
    }

    @Test
    @Config(shadows = Microphone.class)
    public void mediaGoToPeerAndPeerMediaShows() throws Exception {
        TestApp.login("zhangwei");
        ChatActivity chat = openChatWith(1002);
        // an emoji typed with the text
        type(chat, "好的\uD83D\uDE00");
        waitForMessage(chat, "好的\uD83D\uDE00", true);

        // picture and video through the function panel and the picker
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        picture(new File(dcim, "photo.png"));
        pickMedia(chat, 0, 23, new File(dcim, "photo.png"));
        byte[] video = "video frames".getBytes(StandardCharsets.UTF_8);
        pickMedia(chat, 2, 24, write(new File(dcim, "clip.mp4"), video));

        // a file from the app's folder through the file picker
        byte[] pdf = "%PDF-1.4 plan".getBytes(StandardCharsets.UTF_8);
        write(new File(Environment.getExternalStorageDirectory(), "scc_talk/Docs/plan.pdf"), pdf);
        chat.appsClickListener.onEmoticonClick(null, 5, false);
        ShadowActivity.IntentForResult toFiles = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(200, toFiles.requestCode);
        final FilePickerActivity files = Robolectric.buildActivity(FilePickerActivity.class, toFiles.intent).setup().get();
        TestApp.waitFor("the app folder's files", () -> planIn(files) >= 0, 5000);
        CompoundButton box = Rows.row(files.mSpecifyFileRecycler, planIn(files)).findViewById(R.id.checkBox_file);
        box.setPressed(true);
        box.performClick();
        files.rightText.performClick();
        assertTrue(files.isFinishing());
        shadowOf(chat).receiveResult(toFiles.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());

        // voice: the voice button held for two seconds while the microphone records
        byte[] voice = "#!AMR\n voice".getBytes(StandardCharsets.UTF_8);
        Microphone.sound = voice;
        chat.mEkBar.getBtnVoice().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        chat.mEkBar.getBtnVoice().dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 10, 0));

        // the five rows show as sent
        TestApp.waitFor("the rows marked sent", () -> {
            int sent = 0;
            for (MessageInfo m : chat.messageList) {
                if (!m.isComeMessage() && !m.isDownloadFail() && !m.isDownloading() && m.getMessageId() != null && m.getMessageId().matches("[1-9][0-9]*")) sent++;
            }
            return sent == 5;
        }, 20000);

        // lina (offline) gets each on her next login, the media with their path on the file host, where the uploaded file is
        // (the server keeps a message for her just after answering the app: the last one answered may not be kept yet)
        List<Scc30.SccIMPush> lina = new java.util.ArrayList<>();
        TestApp.waitFor("the five kept for lina", () -> {
            lina.addAll(EslPeer.receive("lina"));
            java.util.Set<Integer> types = new java.util.HashSet<>();
            for (Scc30.SccIMPush m : lina) types.add(m.getImtype());
            return types.containsAll(Arrays.asList(0, 1, 2, 5, 6));
        }, 10000);
        assertEquals("好的\uD83D\uDE00", of(lina, 0).getIminfo());
        assertTrue(onFileHost(of(lina, 1).getFiletpath()).length() > 0);
        assertTrue(Arrays.equals(video, Files.readAllBytes(onFileHost(of(lina, 2).getFiletpath()).toPath())));
        Scc30.SccIMPush file = of(lina, 6);
        assertTrue(file.getIminfo(), file.getIminfo().contains("plan.pdf"));
        assertTrue(Arrays.equals(pdf, Files.readAllBytes(onFileHost(file.getFiletpath()).toPath())));
        Scc30.SccIMPush voiceMessage = of(lina, 5);
        assertEquals("2", voiceMessage.getIminfo());
        assertTrue(Arrays.equals(voice, Files.readAllBytes(onFileHost(voiceMessage.getFiletpath()).toPath())));

        // lina's picture, video and file show in the chat; the picture is fetched from the file host
        byte[] view = Files.readAllBytes(new File(dcim, "photo.png").toPath());
        peerSends(1, "view.png", "ftp/lina/view.png", view);
        peerSends(2, "walk.mp4", "ftp/lina/walk.mp4", video);
        peerSends(6, "{\"minutes.txt\":\"1 KB\"}", "ftp/lina/minutes.txt", pdf);
        TestApp.waitFor("lina's media in the chat", () -> incoming(chat, 1) != null && incoming(chat, 2) != null && incoming(chat, 6) != null, 10000);
        assertTrue(rowOf(chat, incoming(chat, 1)) instanceof PictureHolder);
        assertTrue(rowOf(chat, incoming(chat, 2)) instanceof VideoMessageHolder);
        assertTrue(rowOf(chat, incoming(chat, 6)) instanceof FileHolder);
        final File downloaded = new File(Environment.getExternalStorageDirectory(), "scc_talk/Download/view.png");
        TestApp.waitFor("the picture downloaded", () -> downloaded.isFile() && !incoming(chat, 1).isDownloading(), 10000);
        assertTrue(Arrays.equals(view, Files.readAllBytes(downloaded.toPath())));
    }

    /** a press of the voice button shorter than a second, or slid up to cancel, sends nothing */
    @Test
    @Config(shadows = Microphone.class)
    public void shortOrCancelledVoiceIsNotSent() {
        TestApp.login("zhangwei");
        ChatActivity chat = openChatWith(1002);
        chat.mEkBar.getBtnVoice().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        chat.mEkBar.getBtnVoice().dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 10, 500, 0));
        assertEquals("说话时间太短", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        chat.mEkBar.getBtnVoice().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        chat.mEkBar.getBtnVoice().dispatchTouchEvent(MotionEvent.obtain(0, 1900, MotionEvent.ACTION_MOVE, 10, 500 - chat.mLvChat.getHeight() / 3f - 50, 0));
        chat.mEkBar.getBtnVoice().dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 500 - chat.mLvChat.getHeight() / 3f - 50, 0));
        TestApp.idleFor(500);
        assertTrue(chat.messageList.isEmpty());
        assertEquals(0, new File(chat.getExternalCacheDir(), "voice").listFiles().length);
    }

    /** a group's older messages come from the server when scrolled up to; a camera shot goes to the group as a picture; a text row's long-press copies it; a text sent while the server has dropped the link is marked failed (no answer in 10 s) and sent again from its long-press */
    @Test
    public void groupHistoryCameraShotAndCopy() throws Exception {
        TestApp.login("zhangwei");
        // pushed to zhangwei and stored: one group message, then (after seventy only the server keeps) thirty, the newest page
        EslPeer.send(1002, 5001, 1, "早");
        String mark = AccountUtil.getUniqueMark(RuntimeEnvironment.getApplication());
        // stored before the others are sent: the app orders rows by their arrival
        TestApp.waitFor("the first message stored", () -> SipDatabaseHelper.getInstance().getGroupMessageCount(mark, "5001") >= 1, 15000);
        for (int i = 1; i <= 70; i++) TestApp.servers().state.addMessage(1002, 5001, 1, 0, "旧" + i, "");
        for (int i = 1; i <= 30; i++) EslPeer.send(1002, 5001, 1, "新" + i);
        TestApp.waitFor("the messages stored", () -> SipDatabaseHelper.getInstance().getGroupMessageCount(mark, "5001") >= 31, 15000);
        TestApp.idleFor(500);
        ChatActivity chat = openChat(true, "5001", "调度群");
        TestApp.waitFor("the stored page shown", () -> chat.messageList.size() == 30, 10000);
        assertTrue(find(chat, "旧70") == null);

        // dragged down at the top: the stored rows leave a gap, so the next page is asked of the server
        chat.mLvChat.scrollToPosition(0);
        Rows.row(chat.mLvChat, 0);
        chat.mLvChat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        chat.mLvChat.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        chat.mLvChat.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 300, 0));
        TestApp.waitFor("the server's older messages shown", () -> find(chat, "旧41") != null && find(chat, "旧70") != null, 10000);
        assertTrue(chat.messageList.indexOf(find(chat, "旧70")) < chat.messageList.indexOf(find(chat, "新30")));

        // the camera item: CameraActivity's picture comes back with request 100 and goes to the group as a picture
        chat.appsClickListener.onEmoticonClick(null, 1, false);
        ShadowActivity.IntentForResult toCamera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(100, toCamera.requestCode);
        assertEquals(CameraActivity.class.getName(), toCamera.intent.getComponent().getClassName());
        File shot = picture(new File(chat.getExternalCacheDir(), "camera/shot.png"));
        shadowOf(chat).receiveResult(toCamera.intent, Activity.RESULT_OK, new Intent().putExtra("picPath", shot.getPath()));
        TestApp.waitFor("the shot sent to the group", () -> {
            synchronized (TestApp.servers().state) {
                for (ServerState.Message m : TestApp.servers().state.messages) {
                    if (m.fromsccid == 1001 && m.tosccid == 5001 && m.sendtype == 1 && m.imtype == 1) return true;
                }
            }
            return false;
        }, 15000);

        // a long-press on lina's text row, then the first item (copy)
        MessageInfo text = find(chat, "新30");
        ((BaseMessageHolder) rowOf(chat, text)).rowLayout.performLongClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Rows.row((RecyclerView) menu.getContentView().findViewById(R.id.recycler), 0).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("新30", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(menu.isShowing());

        // the server drops the link: a text sent before the app reconnects gets no answer and is marked failed; after reconnecting one goes
        assertTrue(TestApp.servers().esl.drop(1001));
        TestApp.waitFor("offline", () -> !TestApp.servers().esl.isOnline(1001), 5000);
        type(chat, "断线时");
        TestApp.waitFor("the row marked failed", () -> find(chat, "断线时") != null && find(chat, "断线时").isDownloadFail()
                && ((BaseMessageHolder) rowOf(chat, find(chat, "断线时"))).failIcon.getVisibility() == android.view.View.VISIBLE, 15000);
        assertTrue(onServer("断线时") == null);
        TestApp.waitFor("reconnected", () -> TestApp.servers().esl.isOnline(1001) && TestApp.online(), 30000);
        // its long-press offers sending it again (after copy): then it goes
        ((BaseMessageHolder) rowOf(chat, find(chat, "断线时"))).rowLayout.performLongClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Rows.row((RecyclerView) menu.getContentView().findViewById(R.id.recycler), 1).performClick();
        waitForMessage(chat, "断线时", true);
        assertEquals(5001, onServer("断线时").tosccid);
        assertEquals(1, chat.messageList.stream().filter(m -> "断线时".equals(m.getContent())).count());
    }

    /** a chat left while its stored page still loads (the database held busy meanwhile): the loader finds no screen, drops the page and its thread ends without an error */
    @Test
    public void chatLeftWhileItsPageLoads() {
        TestApp.login("zhangwei");
        synchronized (SipDatabaseHelper.getInstance()) {
            ChatActivity.launchChatSession(Robolectric.buildActivity(Activity.class).setup().get(), ChatActivity.class,
                    false, null, "1002", "李娜");
            TestApp.<ChatActivity>startNext().pause().stop().destroy();
        }
        TestApp.idleFor(500);
    }

    /** the emoticon button's keyboard: its first emoticon goes into the input and is sent as its "[name]"; the sent row and lina's reply show the image */
    @Test
    public void emoticonPickedSentAndShown() {
        TestApp.login("zhangwei");
        ChatActivity chat = openChatWith(1002);
        // the emoticon button (the bar's fourth view) opens the emoticon panel
        ((ViewGroup) chat.mEkBar.getChildAt(0)).getChildAt(3).performClick();
        ViewGroup panel = (ViewGroup) chat.mEkBar.getChildAt(1);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // the emoticon pager, laid out: its first page's first cell
        ViewGroup pager = (ViewGroup) panel.getChildAt(0);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 600);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("[smile]", chat.mEkBar.getEtChat().getText().toString());
        assertEquals(1, emoticons(chat.mEkBar.getEtChat().getText()));
        chat.mEkBar.getBtnSend().performClick();
        waitForMessage(chat, "[smile]", true);
        assertEquals(1002, onServer("[smile]").tosccid);
        assertEquals(1, emoticons(((LinkTextHolder) rowOf(chat, find(chat, "[smile]"))).contentText.getText()));

        EslPeer.send(1002, 1001, 0, "[love]");
        waitForMessage(chat, "[love]", false);
        assertEquals(1, emoticons(((LinkTextHolder) rowOf(chat, find(chat, "[love]"))).contentText.getText()));
    }

    /** on a phone, lina's text of about thirty characters shows whole in its row, on as many lines as it needs */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aLongTextShowsWholeOnAPhone() {
        TestApp.login("zhangwei");
        ChatActivity chat = openChatWith(1002);
        String text = "明天上午九点在三楼会议室开会，请带上本周的工作记录和计划表";
        EslPeer.send(1002, 1001, 0, text);
        waitForMessage(chat, text, false);
        LinkTextHolder row = (LinkTextHolder) rowOf(chat, find(chat, text));
        // rowOf lays the list out 1080 px wide: laid out again in the phone's window (720 px)
        chat.mLvChat.requestLayout();
        TestApp.idleFor(100);
        TextView content = row.contentText;
        assertTrue("wider than 48 dp", content.getWidth() > 96);
        Layout lines = content.getLayout();
        int last = lines.getLineCount() - 1;
        assertTrue("every line fits", content.getTotalPaddingTop() + lines.getLineBottom(last) + content.getTotalPaddingBottom() <= content.getHeight());
        assertEquals(text.length(), lines.getLineEnd(last));
        assertEquals(0, lines.getEllipsisCount(last));
    }

    static int emoticons(CharSequence text) {
        return ((Spanned) text).getSpans(0, text.length(), EmoticonSpan.class).length;
    }
}
