/*
 * Drives SIP voice and video calls end to end under Robolectric: a user logs in, waits until the
 * SIP engine's default account is online, then calls from a member profile or takes a call raised
 * through the Endpoint stub. Started intents are taken from the application's shadow and built
 * into CallActivity by hand, and MediaCallService's start commands are then delivered with
 * MediaSupport.deliverStarts. Each step polls with TestApp.waitFor, because the SIP engine and the
 * local servers answer from other threads. Endpoint.registrarStatusCode is static state shared by
 * all tests, so it is reset to 200 after each one.
 */
package com.calritra.workspace.UI.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.database.SipDatabaseHelper;
import app.util.AccountUtil;

import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPAccountConfig;
import cn.valdario.phone.sipAPI.SIPCall;
import cn.valdario.phone.sipAPI.SIPEngine;

import com.calritra.workspace.R;
import com.calritra.workspace.TestSCCAPP;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.service.MediaCallService;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Endpoint;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import testsupport.MediaSupport;
import testsupport.TestApp;

/** J11: SIP voice and video calls from a member's profile, and incoming calls answered or rejected. */
@RunWith(RobolectricTestRunner.class)
public class CallJobTest {

    /**
     * Each test gets its own TestApp rule; its app field is the application whose shadow records
     * started activities and toasts.
     */
    @Rule
    public TestApp app = new TestApp();

    /**
     * Runs before every test, so each test starts with MediaSupport given the talkreject raw
     * sound.
     */
    @org.junit.Before
    public void ringtone() {
        MediaSupport.sounds(R.raw.talkreject);
    }

    /**
     * The registrar status is static and outlives a test; without this reset, the 403 set in
     * callingWithTheSipAccountOfflineOnlyShowsAToast would make every later login be refused.
     */
    @After
    public void registrarBack() {
        Endpoint.registrarStatusCode = 200;
    }

    /**
     * Only the default account counts; it is null until an account has been added, which reads as
     * offline.
     */
    private static boolean sipOnline() {
        SIPAccount a = SIPEngine.getInstance().getDefaultAccount();
        return a != null && a.isOnline();
    }

    /**
     * TestApp.login does not wait for SIP, and placing or answering a call needs the registered
     * account, so this polls for up to 30 s.
     */
    private void loginWithSip(String uid) {
        TestApp.login(uid);
        TestApp.waitFor("SIP registration", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return sipOnline();
            }
        }, 30000);
    }

    /** the profile of lina (sccid 1002), as the contacts list opens it; the user taps call and picks the second choice (voice) */
    private MemberInfoActivity3 callLinaFromProfile() {
        return callLinaFromProfile(R.id.id_second);
    }

    /**
     * choice is the dialog's view id: the tests use id_second for voice and id_first for video.
     * The main looper is idled after each click because the dialog fragment is committed
     * asynchronously, so findFragmentByTag would return null before the idle.
     */
    private MemberInfoActivity3 callLinaFromProfile(int choice) {
        DepartmentUser lina = new DepartmentUser();
        lina.setSccid(1002);
        lina.setAlias("lina");
        lina.setDisplayName("李娜");
        MemberInfoActivity3 profile = Robolectric.buildActivity(MemberInfoActivity3.class,
                new Intent(app.app, MemberInfoActivity3.class).putExtra("MEMBER_INFO", lina)).setup().get();
        profile.findViewById(R.id.activity_member_info_call).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().findViewById(choice).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return profile;
    }

    /**
     * Reads the newest page (30 rows from offset 0) of the current account's messages with that
     * peer.
     */
    private List<MessageInfo> messagesWith(String sccid) {
        return SipDatabaseHelper.getInstance().getMessageInfoList(AccountUtil.getUniqueMark(app.app), sccid, 30, 0);
    }

    private void waitForMessage(final String sccid, final String content) {
        TestApp.waitFor("call record " + content + " sent", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // stored, sent to the far end over ESL, and the server's message id written back
                for (MessageInfo m : messagesWith(sccid)) {
                    // The pattern "0?" matches only "" and "0": an id of "0" keeps the wait going,
                    // while "17" means the server's id was written back.
                    if (content.equals(m.getContent()) && m.getMessageId() != null && !m.getMessageId().matches("0?")) return true;
                }
                return false;
            }
        }, 30000);
    }

    /**
     * Voice call: the started intent must carry the callee's alias "lina", go out, and have no
     * video.
     */
    @Test
    public void voiceCallFromProfileConnectsHangsUpAndIsLogged() {
        loginWithSip("zhangwei");
        // The controller's instance is the one the call screen is later checked to be bound to
        // (callService), and it receives the start commands.
        ServiceController<MediaCallService> service = MediaSupport.bindable(MediaCallService.class);
        callLinaFromProfile();
        // The shadow records the intent but does not start the activity, so the test builds
        // CallActivity from it; getNextStartedActivity also removes it from the queue.
        Intent next = shadowOf(app.app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_call_out", false));
        assertFalse(next.getBooleanExtra("is_video", true));
        assertEquals("lina", next.getStringExtra("call_number"));

        final CallActivity call = Robolectric.buildActivity(CallActivity.class, next).setup().get();
        // An outgoing call must produce exactly one start command for the service.
        assertEquals(1, MediaSupport.deliverStarts(service.get()));
        assertTrue(call.callFragment instanceof call.AudioCallFragment);
        assertTrue(call.callService == service.get());
        // an outgoing call has nothing to answer
        assertFalse(call.findViewById(R.id.answer).isShown());
        // isAnswered turns true only once the far end has picked up.
        TestApp.waitFor("the far end to answer", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return call.isAnswered;
            }
        }, 30000);

        call.callFragment.getView().findViewById(R.id.hangup).performClick();
        TestApp.waitFor("the call screen to close", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return call.isFinishing();
            }
        }, 30000);
        // The finished call is logged as a message to 1002 whose content is "0"; the wait also
        // covers its trip to the server and the id written back.
        waitForMessage("1002", "0");
        // After hanging up, the engine must hold no calls.
        assertTrue(SIPEngine.getInstance().getCallList().isEmpty());
    }

    @Test
    public void videoCallFromProfileReachesThePeerWithVideoAndShowsBothPictures() {
        loginWithSip("zhangwei");
        ServiceController<MediaCallService> service = MediaSupport.bindable(MediaCallService.class);
        // id_first picks the video choice, so the intent's is_video flag is expected to be true.
        callLinaFromProfile(R.id.id_first);
        Intent next = shadowOf(app.app).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("is_video", false));
        final CallActivity call = Robolectric.buildActivity(CallActivity.class, next).setup().get();
        MediaSupport.deliverStarts(service.get());
        // The cast fails if the screen chose the audio fragment for a video intent.
        final call.VideoCallFragment video = (call.VideoCallFragment) call.callFragment;
        TestApp.waitFor("the far end to answer and the video to start", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return call.isAnswered && video.mediaMonitor.started;
            }
        }, 30000);
        // the SIP call went to lina with a video stream; the picture goes to the SIP server's address from the camera
        SIPCall sip = SIPEngine.getInstance().getCallList().get(0);
        // The URI is the assertion's message, so a failure shows where the call actually went.
        assertTrue(sip.remoteURI, sip.remoteURI.contains("lina@" + TestApp.host()));
        assertTrue(sip.withVideo);
        assertEquals(TestApp.host(), video.serverAddress);
        assertTrue(video.mediaMonitor.connection.localStreams.contains(video.mediaMonitor.localStream));
        assertEquals(View.VISIBLE, video.remoteVideoView.getVisibility());
        assertEquals(View.VISIBLE, video.mChronometer.getVisibility());

        video.getView().findViewById(R.id.hangup).performClick();
        TestApp.waitFor("the call screen to close", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return call.isFinishing();
            }
        }, 30000);
        // The call list is checked only after the screen has closed, because hanging up ends the
        // SIP call asynchronously.
        assertTrue(SIPEngine.getInstance().getCallList().isEmpty());
        TestApp.waitFor("the video call record on the server", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                // The server state is read under its own lock, so the message list is not walked
                // while it is being changed; the record looked for is type 25 from 1001 to 1002.
                synchronized (TestApp.servers().state) {
                    for (localserver.ServerState.Message m : TestApp.servers().state.messages) {
                        if (m.imtype == 25 && m.fromsccid == 1001 && m.tosccid == 1002) return true;
                    }
                }
                return false;
            }
        }, 30000);
    }

    /** the service has taken the incoming call and listens to it (it rings) */
    private static void waitForRinging(final MediaCallService service) {
        // Ringing here means the service's monitor holds the active call and has attached its
        // listener; answering before that could find nothing to answer.
        TestApp.waitFor("the call to ring", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                SIPCall call = service.callMonitor.activeCall;
                return call != null && call.listener != null;
            }
        }, 30000);
    }

    @Test
    public void incomingCallOpensTheCallScreenAnsweredThenEndedByTheFarEnd() {
        loginWithSip("zhangwei");
        ServiceController<MediaCallService> service = MediaSupport.bindable(MediaCallService.class);
        // The returned id is kept so the far end can hang up this same call later.
        int id = Endpoint.raiseIncomingCall("sip:lina@" + TestApp.host(), false);
        // peek leaves the intent in the queue, so getNextStartedActivity below still returns it.
        TestApp.waitFor("the call screen", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return shadowOf(app.app).peekNextStartedActivity() != null;
            }
        }, 30000);
        Intent next = shadowOf(app.app).getNextStartedActivity();
        assertFalse(next.getBooleanExtra("is_call_out", true));
        assertEquals("lina", next.getStringExtra("call_number"));
        // The controller is kept so the screen can be destroyed at the end, which the lock-screen
        // check depends on.
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, next).setup();
        final CallActivity call = screen.get();
        MediaSupport.deliverStarts(service.get());
        waitForRinging(service.get());
        // the ringing call unlocked the phone
        assertFalse(keyguardEnabled());
        // The incoming-call layout is visible while ringing and becomes INVISIBLE once the call is
        // answered.
        assertEquals(View.VISIBLE, call.mIncomingCallLyaout.getVisibility());
        assertTrue(call.findViewById(R.id.answer).isShown());

        call.findViewById(R.id.answer).performClick();
        TestApp.waitFor("the call to connect", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return call.isAnswered;
            }
        }, 30000);
        assertEquals(View.INVISIBLE, call.mIncomingCallLyaout.getVisibility());

        // Ends the call as if the peer hung up, so the screen must close without any local tap.
        Endpoint.hangupFromRemote(id);
        TestApp.waitFor("the call screen to close", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return call.isFinishing();
            }
        }, 30000);
        // with the call screen gone the lock screen is back
        screen.destroy();
        assertTrue(keyguardEnabled());
    }

    /**
     * The check reads the shadow of a newly made keyguard lock; it must be false while the call
     * rings and true again once the call screen is destroyed.
     */
    private boolean keyguardEnabled() {
        return shadowOf(app.app.getSystemService(KeyguardManager.class).newKeyguardLock("test")).isEnabled();
    }

    /**
     * Rejecting a ringing call by tapping hangup stores and sends a rejection message to 1002, and
     * the screen then closes.
     */
    @Test
    public void rejectingAnIncomingCallLogsTheRejection() {
        loginWithSip("zhangwei");
        ServiceController<MediaCallService> service = MediaSupport.bindable(MediaCallService.class);
        Endpoint.raiseIncomingCall("sip:lina@" + TestApp.host(), false);
        TestApp.waitFor("the call screen", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return shadowOf(app.app).peekNextStartedActivity() != null;
            }
        }, 30000);
        final CallActivity call = Robolectric.buildActivity(CallActivity.class, shadowOf(app.app).getNextStartedActivity()).setup().get();
        MediaSupport.deliverStarts(service.get());
        waitForRinging(service.get());
        call.findViewById(R.id.hangup).performClick();
        waitForMessage("1002", "拒绝音频通话");
        TestApp.waitFor("the call screen to close", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return call.isFinishing();
            }
        }, 30000);
    }

    /**
     * The engine first fills four placeholder accounts; adding zhangwei must take the place of one
     * of them, not add a duplicate.
     */
    @Test
    public void addingAnAccountTakesOnlyOnePlaceholder() throws InterruptedException {
        TestApp.waitFor("the four placeholder accounts", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                List<SIPAccount> all = SIPEngine.getInstance().getAllAccount();
                return all != null && all.size() == 4;
            }
        }, 30000);
        // Adds zhangwei on the SIP server at port 20060 with the test password.
        SIPEngine.getInstance().addAccount(new SIPAccountConfig(TestApp.host(), 20060, "zhangwei", TestApp.PASSWORD));
        // the service's executor has run the add once a task queued after it runs
        final CountDownLatch added = new CountDownLatch(1);
        TestSCCAPP.sip.get().getExecutor().post(added::countDown);
        assertTrue(added.await(30, TimeUnit.SECONDS));
        // A count of exactly 1 shows that the add did not create a second zhangwei entry.
        int zhangwei = 0;
        for (SIPAccount a : SIPEngine.getInstance().getAllAccount()) {
            if ("zhangwei".equals(a.getUsername())) zhangwei++;
        }
        assertEquals(1, zhangwei);
        // The added account also becomes the default, which sipOnline and the call paths read.
        assertEquals("zhangwei", SIPEngine.getInstance().getDefaultAccount().getUsername());
    }

    @Test
    public void callingWithTheSipAccountOfflineOnlyShowsAToast() {
        // With the registrar answering 403, zhangwei logs in but his SIP account never comes
        // online; the @After method restores 200.
        Endpoint.registrarStatusCode = 403;
        TestApp.login("zhangwei");
        TestApp.waitFor("the registrar to refuse zhangwei", new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                SIPAccount a = SIPEngine.getInstance().getDefaultAccount();
                return a != null && "zhangwei".equals(a.getUsername()) && !a.isOnline();
            }
        }, 30000);
        callLinaFromProfile();
        // With the account offline, no call screen is started and the only visible result is a
        // toast.
        assertNull(shadowOf(app.app).getNextStartedActivity());
        assertEquals(app.app.getString(2131886126), ShadowToast.getTextOfLatestToast());
    }
}
