package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.PlaceholderAd;

/**
 * The start command (README): boots the app and its launcher under Robolectric, then plays the
 * Unity side. It reads bridge calls, one a line ("showToast hello", "showBannerAd 600 100 0 0 0 0"),
 * from the file named by -Dcalls or from standard input, makes each on UnityInteractHelper and
 * prints its return value ("="), the UnitySendMessage calls (printed by the Unity stand-in), and
 * the toasts ("toast"), dialogs ("dialog"), activities ("activity") and ads placed on the game's
 * page ("page") shown. The user's part: "tap TEXT" taps the view so labelled in the dialog or the
 * app's activity in front, "install PACKAGE" installs an app, and -DadApp=PACKAGE makes the
 * placeholder ads advertise that app.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(UnityStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The device plays any sound it is given (playBgMusic) for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlaceholderAd.appPackage = System.getProperty("adApp");
        launcher = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        settle();
        String file = System.getProperty("calls");
        BufferedReader in = new BufferedReader(file == null ? new InputStreamReader(System.in) : new FileReader(file));
        int toasts = 0;
        int dialogs = 0;
        ViewGroup page = (ViewGroup) ((ViewGroup) launcher.get().findViewById(android.R.id.content)).getChildAt(0);
        List<View> placed = new ArrayList<>();
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                Object[] ret = call(line);
                settle();
                if (ret != null) {
                    System.out.println("= " + ret[0]);
                }
            } catch (InvocationTargetException e) {
                System.out.println("! " + e.getCause());
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            launchStarted();
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                View view = shown.get(toasts).getView();
                System.out.println("toast " + (view != null ? texts(view) : ShadowToast.getTextOfLatestToast()));
            }
            List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
            for (; dialogs < shownDialogs.size(); dialogs++) {
                Dialog d = shownDialogs.get(dialogs);
                System.out.println("dialog " + d.getClass().getName() + " " + texts(d.getWindow().getDecorView()));
            }
            // The ads that came into sight over the Unity view (the first child).
            List<View> visible = new ArrayList<>();
            for (int i = 1; i < page.getChildCount(); i++) {
                View ad = page.getChildAt(i);
                if (ad.getVisibility() == View.VISIBLE && visible.add(ad) && !placed.contains(ad)) {
                    System.out.println("page " + texts(ad));
                }
            }
            placed = visible;
        }
    }

    private ActivityController<UnityPlayerActivity> launcher;
    /** The app's own activities started over the launcher and still open, the last in front. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Creates the app's own activities that were started (Robolectric only records their intents);
     * one that has closed gives the game back its launcher.
     */
    private void launchStarted() throws InterruptedException {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            String name = i.getComponent() == null ? i.getAction() + " " + i.getPackage() : i.getComponent().getClassName();
            try {
                ActivityController<? extends Activity> a = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), i).setup();
                started.add(a);
                settle();
                System.out.println("activity " + name + " " + texts(a.get().getWindow().getDecorView()));
            } catch (ClassNotFoundException e) {
                // another app's page
                System.out.println("activity " + name);
            }
        }
        for (ActivityController<? extends Activity> a : new ArrayList<>(started)) {
            if (a.get().isFinishing()) {
                a.pause().stop().destroy();
                launcher.pause().resume();
                started.remove(a);
            }
        }
    }

    /** Calls the bridge method the line names: the overload with as many parameters as words, else one taking the rest. */
    private static Object[] call(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        if (parts[0].equals("tap")) {
            tap(rest);
            return null;
        }
        if (parts[0].equals("install")) {
            PackageInfo app = new PackageInfo();
            app.packageName = rest;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + rest)));
            return null;
        }
        String[] words = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        Method one = null;
        for (Method m : Class.forName("com.android.UnityInteractHelper").getMethods()) {
            if (!m.getName().equals(parts[0])) {
                continue;
            }
            if (m.getParameterCount() == words.length) {
                return invoke(m, words);
            }
            if (m.getParameterCount() == 1) {
                one = m;
            }
        }
        if (one == null) {
            throw new NoSuchMethodException(parts[0] + " with " + words.length + " arguments");
        }
        return invoke(one, new String[]{rest});
    }

    private static Object[] invoke(Method m, String[] words) throws Exception {
        Object[] args = new Object[words.length];
        Class<?>[] types = m.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
            Class<?> t = types[i];
            args[i] = t == int.class ? Integer.valueOf(words[i]) : t == long.class ? Long.valueOf(words[i])
                    : t == boolean.class ? Boolean.valueOf(words[i]) : t == float.class ? Float.valueOf(words[i])
                    : t == double.class ? Double.valueOf(words[i]) : words[i];
        }
        Object ret = m.invoke(null, args);
        return m.getReturnType() == void.class ? null : new Object[]{ret};
    }

    /** Runs the main looper over 5 s of clock time while background work gets real time. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
    }

    /** Taps the view labelled text in the dialog in front that shows one, else in the app's activity in front that does. */
    private static void tap(String text) {
        List<View> roots = new ArrayList<>();
        for (ActivityController<? extends Activity> a : started) {
            roots.add(a.get().getWindow().getDecorView());
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            ArrayList<View> found = new ArrayList<>();
            roots.get(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                StartedApp.tap(roots.get(i), text);
                return;
            }
        }
        throw new IllegalArgumentException("nothing in front shows " + text);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
