/*
 * Drives one test through the app's first screens in order, from the launcher activity through
 * consent, guide, main and login to home. Each hop waits for the app's own start request and
 * builds that activity instead of constructing screens directly. The screen counter shared by
 * every show call numbers the files, so their names follow the order of the walk. The TestApp rule
 * supplies the local servers, the wait for init and the teardown after the test.
 */
package testsupport;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the app in Robolectric from the manifest's launcher with the local servers
 * running and walks the first screens as a first-time user (welcome and consent, guide, main,
 * login, logged-in home); for each screen writes the texts of its view tree (NN-name.txt) and a
 * picture of its window (NN-name.png) under target/start/.
 * Run: {@code mvn -B test -Dtest=StartApp} (a user: -Dstart.user=lina).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Relative to the JVM's working directory; every show call writes its .txt and .png here.
     */
    static final File OUT = new File("target/start");

    @Rule
    public TestApp app = new TestApp();

    /**
     * Incremented before each file name is built, so the first screen gets the prefix 01.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        // buildActivity needs the activity class, so the launcher intent's component name is
        // resolved to one first.
        Intent0 launch = new Intent0();
        Activity welcome = Robolectric.buildActivity(launch.cls, launch.intent).setup().get();
        // The welcome activity must have opened a dialog during setup, or the next line fails on
        // null.
        Dialog consent = ShadowDialog.getLatestDialog();
        show("welcome-consent", consent.getWindow().getDecorView());
        consent.findViewById(R.id.tv_dialog_positive).performClick();
        show("welcome", welcome.getWindow().getDecorView());

        Activity guide = next().get();
        show("guide", guide.getWindow().getDecorView());
        guide.findViewById(R.id.start).performClick();

        ActivityController<Activity> main = next();
        show("main", main.get().getWindow().getDecorView());

        ActivityController<Activity> login = next();
        show("login", login.get().getWindow().getDecorView());
        // Falls back to zhangwei when -Dstart.user is not given.
        String user = System.getProperty("start.user", "zhangwei");
        TestApp.login((LoginActivity) login.get(), user, TestApp.PASSWORD);
        // Captured before the assertion, so a refused login still leaves its screen on disk.
        show("login-" + (TestApp.online() ? "done" : "refused"), login.get().getWindow().getDecorView());
        assertTrue(user + " logged in", TestApp.online());

        // The login screen is finished and main brought back to the front, then the looper runs
        // for 1.5 s with its clock advancing so home can load.
        login.pause().stop().destroy();
        main.pause().resume();
        TestApp.idleFor(1500);
        show("home", main.get().getWindow().getDecorView());
    }

    private static ActivityController<Activity> next() {
        // peek leaves the start request queued, and startNext then takes it and builds that
        // activity; this fails after 5 s if the app starts nothing.
        TestApp.waitFor("the next screen", () -> org.robolectric.Shadows.shadowOf(TestApp.application()).peekNextStartedActivity() != null, 5000);
        return TestApp.startNext();
    }

    /** writes the view tree's texts and a PNG of the window */
    private void show(String name, View root) throws IOException {
        screen++;
        // For example, screen 3 named guide gives the base name 03-guide.
        String base = String.format("%02d-%s", screen, name);
        // A window that was never laid out, such as a dialog's decor view, has zero width; it is
        // measured at 1080 wide and at most 1920 high.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        StringBuilder text = new StringBuilder();
        texts(root, text, "");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(OUT, base + ".txt")), StandardCharsets.UTF_8)) {
            w.write(text.toString());
        }
        // createBitmap rejects zero sizes, so each dimension is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(OUT, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: " + base + "\n" + text);
    }

    private static void texts(View v, StringBuilder out, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty EditText is listed by its hint in brackets; any other empty TextView is
            // left out by the next line.
            CharSequence s = t.getText().length() > 0 ? t.getText() : (v instanceof EditText && t.getHint() != null ? "[" + t.getHint() + "]" : "");
            // Each line holds the indent, the view's class, a space and # with the id name when
            // there is one, then a colon and the text.
            if (s.length() > 0) out.append(indent).append(v.getClass().getSimpleName()).append(idName(v)).append(": ").append(s).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are indented two more spaces per level; a hidden or gone parent returns
            // early above, so its whole subtree is skipped.
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out, indent + "  ");
        }
    }

    private static String idName(View v) {
        try {
            // getResourceEntryName throws for ids that have no resource entry; those views are
            // listed without an id.
            return v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** the launcher's intent and activity class */
    private static final class Intent0 {
        final android.content.Intent intent = TestApp.launcherIntent();
        final Class<? extends Activity> cls;

        Intent0() throws ClassNotFoundException {
            // asSubclass throws ClassCastException if the launcher component is not an Activity.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        }
    }
}
