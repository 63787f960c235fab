/*
 * Robolectric tests of the image picker as driven through the main activity: album pick, crop,
 * save, and the Lua callbacks, plus the camera path. Each test starts the app, sets the picker's
 * static options and calls an opener. It then feeds results back with
 * ShadowActivity.receiveResult, which reaches the picker through the activity's onActivityResult.
 * The test checks which activity is started next, what Lua receives, and which file is written.
 */
package com.taldator.dbzj;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImgPickerTest {
    // 手机的媒体库：系统把相机输出的 file:// 地址换成它给的 content:// 地址
    public static class MediaStand extends ContentProvider {
        /**
         * call ignores its method, arg and extras and always answers with the same content URI
         * under EXTRA_STREAM. The other overrides do nothing.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));
            return out;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * This is a crop result that carries a 64x64 bitmap under the "data" extra, which is the form
     * the picker is expected to save.
     */
    private static Intent cropped() {
        return new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void albumPickIsCroppedAndSavedUnderTheNameLuaGets() throws Exception {
        UnityPlayerActivity app = AppStarter.start();
        ShadowActivity shadow = shadowOf(app);
        // Size 120x90 and aspect 4:3 must come back as outputX/outputY and aspectX/aspectY on the
        // crop intent checked below.
        imgPicker.setImgSize(120, 90);
        imgPicker.setAspectRatio(4, 3);
        // Callback 41 receives the status and callback 42 receives the saved image's name.
        imgPicker.setResultCallBack(41);
        imgPicker.setResultCallBack2(42);

        imgPicker.openPhoto();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A cancelled pick starts nothing, so no crop follows.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
        // An OK pick passes its data URI unchanged to the crop activity.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("content://media/external/images/media/5", crop.getDataString());
        assertEquals(120, crop.getIntExtra("outputX", 0));
        assertEquals(90, crop.getIntExtra("outputY", 0));
        assertEquals(4, crop.getIntExtra("aspectX", 0));
        assertEquals(3, crop.getIntExtra("aspectY", 0));

        shadow.receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertNull(AppStarter.lua(41));
        // An OK crop that has an output extra but no bitmap still sends nothing to Lua. Only a
        // result that holds the bitmap counts.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, crop.getData()));
        assertNull(AppStarter.lua(41));
        shadow.receiveResult(crop, Activity.RESULT_OK, cropped());
        // Only the third crop result, the one holding a bitmap, reports "ok".
        assertEquals("ok", AppStarter.lua(41));
        // With no name set, the file is Photo/<name given to callback 42>.jpg under the files
        // directory. getClippedImageDir returns the path of that file, not of the folder.
        File saved = new File(new File(app.getFilesDir(), "Photo"), AppStarter.lua(42) + ".jpg");
        assertEquals(saved.getPath(), imgPicker.getClippedImageDir());
        assertTrue(saved.length() > 0);

        imgPicker.setImageName("avatar.jpg");
        shadow.receiveResult(crop, Activity.RESULT_OK, cropped());
        // A name that has been set is used as the file name exactly, extension included, and is
        // reported to Lua unchanged.
        assertEquals("avatar.jpg", AppStarter.lua(42));
        assertTrue(new File(new File(app.getFilesDir(), "Photo"), "avatar.jpg").length() > 0);
        // This resets the name because the picker's settings are static and would otherwise carry
        // into later uses.
        imgPicker.setImageName("");
    }

    @Test
    public void cameraShotIsCropped() throws Exception {
        UnityPlayerActivity app = AppStarter.start();
        ShadowActivity shadow = shadowOf(app);
        // The provider is registered for the media authority before the camera opens, so any call
        // the picker makes to it gets MediaStand's answer.
        Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
        imgPicker.openCamera();
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(Environment.getExternalStorageDirectory(), "tempPhoto.jpg");
        // Deleting the file first means the first OK result arrives with no photo on disk, and
        // that must start no crop.
        photo.delete();
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertNull(shadow.getNextStartedActivityForResult());
        // An empty file is enough for the crop to start on the next OK result.
        new FileOutputStream(photo).close();
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(photo), shadow.getNextStartedActivityForResult().intent.getData());
    }
}
