/*
 * The host's part of a start (the app runs under Robolectric here, in place of a device): with the stub server
 * running, it starts the launcher activity as the device would, grants the permissions as a user would, lets the
 * app run to its main screen and prints what the screens show. Not part of the test run.
 */
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.evrotec.app.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class StartApp {

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer();
        System.setProperty("config.url", server.url());
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            show(activity);
            // The launcher loads the config in the background, then opens the next screen after a second.
            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("launcher finished: " + activity.isFinishing() + ", next screen: " + next);
            if (next == null) {
                return;
            }
            Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(main, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            show(activity);
        }

        private static void show(Activity activity) {
            System.out.println("activity on top: " + activity.getClass().getName());
            System.out.printf("status bar colour: #%08X%n", activity.getWindow().getStatusBarColor());
            if (activity instanceof MainActivity) {
                WebView web = (WebView) ((MainActivity) activity).fragment.getMWebView().getView();
                System.out.println("web view loaded: " + shadowOf(web).getLastLoadedUrl());
            }
        }
    }
}
