package com.jaltedor.zhongzhilian.l.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of views: the whole content of a scrolling view, also the part scrolled out of sight.
 */
public class ScreenShotHelper {

    private static class ScreenShotHelperHolder {
        private static final ScreenShotHelper INSTANCE = new ScreenShotHelper();
    }

    public static ScreenShotHelper getInstance() {
        return ScreenShotHelperHolder.INSTANCE;
    }

    /**
     * Draws the view's content at its full height on white.
     */
    public Bitmap getBitmapByView(View view) {
        // The children's heights are summed, so a scrolling view with one tall child yields that
        // child's full height, e.g. 3200 while only 1900 is on screen.
        int height = 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                height += group.getChildAt(i).getHeight();
            }
        }
        // At least 1x1, because createBitmap rejects a zero width or height, as an unlaid-out view
        // would give. RGB_565 has no alpha channel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, Math.max(height, view.getHeight())),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bitmap starts black; painting it white first leaves transparent parts of the view
        // white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the picture of the view as a JPEG into the file; false when it could not be written.
     */
    public boolean saveScreenShot1(View view, File file) {
        Bitmap bitmap = getBitmapByView(view);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90; false also when compress itself reports a failure.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The bitmap is made only for this save, so it is recycled on every path.
            bitmap.recycle();
        }
    }
}
