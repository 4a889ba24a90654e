/*
 * Starts the local backend through AppTest, finds the launcher activity declared in the manifest
 * and launches it. Each loop step lets pending work finish, saves the activity window and any
 * showing dialog as PNGs, and then launches the next activity the current one started. The run
 * stops when no activity was started or after ten steps.
 */
package com.jaltedor.zhongzhilian.l;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the backend stand-in on 127.0.0.1, then the manifest's launcher activity,
 * followed screen by screen as far as the app goes by itself. Each screen reached is printed and
 * saved as a PNG under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + server.url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(launcher, PackageManager.MATCH_ALL);
        // Takes the first match, so if several launchers are declared the others are ignored.
        String name = found.get(0).activityInfo.name;
        launcher.setClassName(app(), name);
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity screen = launch(Class.forName(name).asSubclass(Activity.class), launcher);
        for (int step = 1; screen != null && step <= 10; step++) {
            // Idles the main looper, then the one-second sleep gives background requests time to
            // answer before the looper is idled again.
            waitFor("requests to settle", () -> true);
            Thread.sleep(1000);
            waitFor("requests to settle", () -> true);
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean dialogShown = dialog != null && dialog.isShowing();
            // Step 2 on an activity showing a dialog is named 2-<activity>+<dialog>, and the
            // dialog also gets its own -dialog.png.
            String title = step + "-" + screen.getClass().getSimpleName() + (dialogShown ? "+" + dialog.getClass().getSimpleName() : "");
            save(screen.getWindow().getDecorView(), new File(dir, title + ".png"));
            if (dialogShown) {
                save(dialog.getWindow().getDecorView(), new File(dir, title + "-dialog.png"));
            }
            System.out.println("screen " + title + " -> " + new File(dir, title + ".png"));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An intent with no component, such as an implicit one, ends the run just as no intent
            // does.
            screen = next == null || next.getComponent() == null ? null
                    : launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    private static void save(View view, File file) throws Exception {
        // A view that has not been laid out has zero size, so it is drawn on a 1080 by 1920 bitmap
        // instead.
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
