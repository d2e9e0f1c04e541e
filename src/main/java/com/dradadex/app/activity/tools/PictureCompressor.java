/*
 * Compresses an image file into a new file. The caller fills the public fields (activity, target
 * height and width, format, bitmap config, quality, output directory and an optional file name)
 * and then calls compress. compress creates the output directory and picks a base name. It then
 * decodes a scaled bitmap through PictureHelper.decodeScaledBitmap, writes it with Bitmap.compress
 * and returns the destination File.
 */
package com.dradadex.app.activity.tools;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PictureCompressor {
    public PictureCompressActivity activity;
    public float height;
    public float width;
    public Bitmap.CompressFormat format;
    public Bitmap.Config config;
    public int quality;
    public String outputDir;
    public String fileName;

    public final File compress(File sourceFile) {
        Uri originalUri = Uri.fromFile(sourceFile);
        // The lower-cased enum name of the format becomes the extension; for example, JPEG gives
        // "jpeg" and WEBP gives "webp".
        String extensionStr = this.format.name().toLowerCase();
        File targetDir = new File(this.outputDir);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        String extension = null;
        // TextUtils.isEmpty(null) is true, so extension is always "".
        if (TextUtils.isEmpty(null)) {
            extension = "";
        }
        String destFileName = this.fileName;
        // Without a given name, the source file's name minus its extension is used
        if (TextUtils.isEmpty(destFileName)) {
            StringBuilder sb = android.support.v4.media.CommonHelpers.builderOf(extension);
            String mediaName = null;
            String scheme = originalUri.getScheme();
            String sz = "";
            // When the scheme matches, the name is read from a content resolver column. If that
            // column is missing, getColumnIndex returns -1 and getString throws; the inner catch
            // handles this and mediaName stays null.
            if (TextDecoder.unscrambleHex("70343922293322").equals(scheme)) {
                Cursor cursor = activity.getContentResolver().query(originalUri, null, null, null, null);
                try {
                    try {
                        // Every branch closes the cursor. The outer catch only sees throwables the
                        // inner catch lets through, and it closes the cursor before rethrowing
                        // them.
                        if (cursor == null || !cursor.moveToFirst()) {
                            if (cursor != null) {
                                cursor.close();
                            }
                        } else {
                            mediaName = cursor.getString(cursor.getColumnIndex(TextDecoder.unscrambleHex(
                                "4c0335223b2435201e09373430")));
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    throw th;
                }
            }
            if (mediaName == null) {
                // The fallback takes the last path segment; for example, /a/b/c.jpg becomes c.jpg.
                mediaName = originalUri.getPath();
                int index = mediaName.lastIndexOf(File.separator);
                if (index != -1) {
                    mediaName = mediaName.substring(index + 1);
                }
            }
            int dotIndex = mediaName.lastIndexOf(TextDecoder.unscrambleHex("3d"));
            if (dotIndex != -1) {
                // The name is split at the last occurrence of the decoded marker: the base is
                // kept, the suffix goes to sz, and only parts[0] is appended.
                String nameWithoutExt = mediaName.substring(0, dotIndex);
                sz = mediaName.substring(dotIndex);
                mediaName = nameWithoutExt;
            }
            String[] parts = new String[]{mediaName, sz};
            sb.append(parts[0]);
            destFileName = sb.toString();
        }
        // The base name and the extension are joined with a decoded separator string.
        String destPath = targetDir.getAbsolutePath() + File.separator +
                destFileName + com.bumptech.glide.PictureHelper.decodeHidden(
                "30") + extensionStr;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destPath);
            Bitmap inputBitmap = com.bumptech.glide.PictureHelper.decodeScaledBitmap(
                    this.activity, originalUri, this.height, this.width, this.config);
            // A null bitmap leaves an empty file at destPath, and that file is still returned.
            if (inputBitmap != null) {
                inputBitmap.compress(this.format, this.quality, out);
            }
            try {
                out.close();
            } catch (IOException clo) {
            }
        } catch (FileNotFoundException e) {
            // If the output cannot be opened, the error is printed and the File is still returned
            // even though nothing was written.
            e.printStackTrace();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException clo) {
                }
            }
        } catch (Throwable th11) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException clo) {
                }
            }
            throw th11;
        }
        return new File(destPath);
    }
}
