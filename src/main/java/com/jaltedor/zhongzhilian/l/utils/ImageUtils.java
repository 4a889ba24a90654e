package com.jaltedor.zhongzhilian.l.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers for uploads: a photo is scaled down and saved as JPEG in the cache before it is
 * sent, and the copies are removed when the screen no longer needs them.
 */
public class ImageUtils {

    /** Longest side of a compressed image, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private static File getCompressDir(Context context) {
        return new File(context.getCacheDir(), "compress");
    }

    /**
     * Returns a compressed JPEG copy of the image in the cache's "compress" folder, or the file
     * itself when it can't be read as an image or the copy can't be written.
     */
    public static File compressImage(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Halves while the halved longest side stays at least 1280. Example: 4000x3000 gives
        // sample size 2 and decodes to 2000x1500. An unreadable file reports -1 sides and keeps
        // sample size 1.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        // A fresh Options, so inJustDecodeBounds from the first pass does not carry over.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        File dir = getCompressDir(context);
        if (!dir.exists() && !dir.mkdirs()) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension becomes .jpg, so "a.png" and "a.jpg" both map to a.jpg and the later one
        // replaces the copy. A name starting with its only dot keeps the whole name.
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        } finally {
            // Runs after the write succeeds or fails, since the bitmap is not used again.
            bitmap.recycle();
        }
        return out;
    }

    /**
     * Deletes the copies that compressImage made.
     */
    public static void deleteCompressImage(Context context) {
        File[] files = getCompressDir(context).listFiles();
        // Null when the folder does not exist, for example before any compression.
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }
    }
}
