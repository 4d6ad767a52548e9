// Stand-in for the image picker library (com.esafirm.imagepicker): instead of the library's own gallery screen it
// asks the system picker (ACTION_GET_CONTENT for images, ACTION_IMAGE_CAPTURE for the camera) and turns the answer
// into Image items whose path is a local file (picked content is copied into the app's cache).
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * getImages depends on static state that a start call sets (appContext and limit), so it gives
 * null until start has run in this process and applies the limit of the latest start; the library
 * reads the result from the answer intent alone.
 */
public final class ImagePicker {

    private static Context appContext;
    private static int limit = Integer.MAX_VALUE;

    private ImagePicker() {
    }

    public static Builder create(Activity activity) {
        return new Builder(activity);
    }

    public static CameraOnly cameraOnly() {
        return new CameraOnly();
    }

    /** The picked items of a picker answer, at most the limit asked for; null when there is no answer. */
    public static List<Image> getImages(Intent data) {
        if (data == null || appContext == null) return null;
        List<Image> images = new ArrayList<>();
        try {
            Bundle extras = data.getExtras();
            Object thumbnail = extras == null ? null : extras.get("data");
            if (thumbnail instanceof Bitmap) {
                File file = cacheFile("camera_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                images.add(new Image(0, file.getName(), file.getPath()));
                return images;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (int i = 0; i < uris.size() && images.size() < limit; i++) {
                Uri uri = uris.get(i);
                if ("file".equals(uri.getScheme())) {
                    File file = new File(uri.getPath());
                    images.add(new Image(i, file.getName(), file.getPath()));
                    continue;
                }
                String name = displayName(uri);
                File file = cacheFile(System.currentTimeMillis() + "_" + i + "_" + name);
                try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                }
                images.add(new Image(i, name, file.getPath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return images;
    }

    private static String displayName(Uri uri) {
        try (Cursor cursor = appContext.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) return cursor.getString(0);
        } catch (Exception ignored) {
        }
        String last = uri.getLastPathSegment();
        return last == null ? "image" : last.replace('/', '_');
    }

    private static File cacheFile(String name) {
        File dir = new File(appContext.getCacheDir(), "imagepicker");
        dir.mkdirs();
        return new File(dir, name);
    }

    public static final class Builder {
        private final Activity activity;
        private boolean multi;
        private int max = Integer.MAX_VALUE;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder multi() {
            multi = true;
            return this;
        }

        public Builder limit(int count) {
            max = count;
            return this;
        }

        public void start(int requestCode) {
            appContext = activity.getApplicationContext();
            limit = multi ? max : 1;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static final class CameraOnly {
        CameraOnly() {
        }

        public void start(Activity activity, int requestCode) {
            appContext = activity.getApplicationContext();
            limit = 1;
            // With no output file given, Android returns only a small thumbnail bitmap in the data
            // extra, and that thumbnail is what getImages saves, not a full-size photo.
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
        }
    }
}
