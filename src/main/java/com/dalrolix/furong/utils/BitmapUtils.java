/*
 * Decodes bitmaps from a resource id or a file path, reads a photo's EXIF rotation, rotates a
 * bitmap and encodes it to JPEG bytes. toBitmap(path), getAngle(path) and toBitmap(bitmap, angle)
 * together give an upright picture that toBytes can then encode.
 */
package com.dalrolix.furong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.dalrolix.furong.commen.control.ApplicationControl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap toBitmap(int resId) {
        // Uses the application's resources, so no Activity is needed; BitmapFactory returns null
        // when the resource can't be decoded.
        return BitmapFactory.decodeResource(ApplicationControl.getInstance().getAppliction().getResources(), resId);
    }

    public static Bitmap toBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Rotation in degrees recorded in the picture's EXIF orientation, 0 if none.
     */
    public static int getAngle(String path) {
        try {
            // Only the three pure rotations map to angles; normal, flipped and any other value
            // fall out of the switch and give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            // An unreadable file is logged and treated as not rotated.
            LogUtils.e(e);
        }
        return 0;
    }

    public static Bitmap toBitmap(Bitmap bitmap, int angle) {
        if (angle == 0) {
            // With 0 the same object comes back, not a copy.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // filter true smooths the rotated pixels; at 90 or 270 the sides swap, so 4000x3000
        // becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; JPEG has no alpha, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
