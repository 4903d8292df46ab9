/*
 * Launches the app the way a device's launcher would and reports its first real screen. The test
 * resolves the package's launcher intent, builds that activity, and follows the one activity it
 * starts. It pauses three seconds so requests can answer, then walks the decor view and prints its
 * texts. The nested Runner sets Robolectric's graphics mode as soon as its class loads, which the
 * PNG step needs. texts() is also used by StartTest to read what a screen shows.
 */
package com.zalrelin.play11;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): runs the app's launcher under Robolectric against the stand-in
 * server, follows it to the first screen, prints that screen's texts and, where the native graphics
 * runtime loads (x86_64), saves it as target/start.png.
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Native graphics are switched on only for these architecture names; elsewhere the run still
     * prints the texts but skips the picture.
     */
    private static final boolean NATIVE = System.getProperty("os.arch").matches("amd64|x86_64");

    /** Robolectric with native graphics where its runtime loads. */
    public static class Runner extends RobolectricTestRunner {
        static {
            // The static block runs once when Runner is loaded, before any Runner instance is
            // constructed, so the property is already set when Robolectric starts.
            if (NATIVE) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        Backend.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity first = (Activity) Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // The launcher activity must start another screen during setup; if it starts none, next is
        // null and the class lookup below throws.
        Intent next = shadowOf(first).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // The condition only turns true after three seconds of wall time, so this is a fixed pause
        // handed to Backend.waitUntil rather than a wait for some view.
        long until = System.currentTimeMillis() + 3000;
        Backend.waitUntil(() -> System.currentTimeMillis() > until);
        System.out.println("First screen: " + screen.getClass().getSimpleName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        if (NATIVE) {
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which follows the 360dp by 640dp
            // xhdpi configuration set on the class.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The path is relative to the working directory, so the target folder must already
            // exist there.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/start.png");
        }
    }

    /** The texts of the shown views, in screen order; an image's description in brackets. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also requires every ancestor to be visible, so a hidden view adds nothing and
        // its children are never visited.
        if (!view.isShown()) {
            return texts;
        }
        // Buttons are TextViews, so their labels land here. A TextView with empty text matches
        // neither later branch and adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            // An image counts only through its content description, giving entries such as
            // "[Google]" that StartTest looks for.
            texts.add("[" + view.getContentDescription() + "]");
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, which gives the order of the list; a group's
            // own content description is never read.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
