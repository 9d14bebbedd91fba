/*
 * Changes the passenger's avatar and nickname in the personal centre. openPersonal logs a new
 * passenger in and opens the personal fragment from the menu. The avatar tests play the gallery or
 * the camera, then the crop app, by feeding results to the activity through ShadowActivity.
 * cropAndUpload then checks that the server holds exactly the cropped bytes. The pictures are
 * plain coloured squares from square. The nickname test checks the server's length limit and that
 * an accepted name reaches the drawer.
 */
package com.dalrolix.furong.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.ui.fragment.menu.HomePersonalFragment;
import com.dalrolix.furong.ui.fragment.menu.HomePersonalNickFragment;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import host.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre, opened from the drawer's header: avatar and nickname. */
public class ProfileJobsTest extends JobsBase {

    private Activity openPersonal() throws Exception {
        Activity act = startApp();
        login(newPhone());
        click(act, R.id.menu_info);
        AppStart.pump(500);
        // The menu entry must make the personal fragment the manager's current one.
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof HomePersonalFragment);
        return act;
    }

    @Test
    public void avatarPickedFromGalleryIsCroppedAndUploaded() throws Exception {
        Activity act = openPersonal();
        ShadowActivity shadow = shadowOf(act);
        Intent gallery = choose(act, R.id.uploda_from_photo);
        // The gallery request goes out wrapped in a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        // A media content URI comes back as the gallery's pick, and the app must pass that same
        // URI to the crop request.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("content://media/external/images/media/7", crop.getDataString());
        cropAndUpload(shadow, crop);
    }

    /** The camera's photo is turned upright, written back and cropped like a picked one; decoded as the start does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarTakenWithTheCameraIsCroppedAndUploaded() throws Exception {
        Activity act = openPersonal();
        ShadowActivity shadow = shadowOf(act);
        Intent camera = choose(act, R.id.uploda_takepicture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app names where the camera should write. The test writes there itself, acting as the
        // camera.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            // A 400x400 blue JPEG at quality 90 serves as the taken photo.
            square(Color.BLUE, 400).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With EXTRA_OUTPUT set, the camera returns no data intent, hence null, and the app must
        // read the file it named.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop must start from the file the camera wrote.
        assertEquals(photo, crop.getData());
        cropAndUpload(shadow, crop);
    }

    /** Taps the avatar row, then the given way to get a picture; gives what the app started for it. */
    private static Intent choose(Activity act, int way) {
        click(act, R.id.user_profile_layer);
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.isShowing());
        clickView(choose.findViewById(way));
        // Returns the request the chosen option started; the caller checks its action.
        return shadowOf(act).getNextStartedActivityForResult().intent;
    }

    /** The crop app writes its 150x150 square where asked; the app uploads it as the avatar. */
    private static void cropAndUpload(ShadowActivity shadow, Intent crop) throws Exception {
        // The crop request uses the crop action string and names its output file in the "output"
        // extra.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 150x150 PNG at quality 100; these exact bytes are compared with what the server
        // returns.
        square(Color.RED, 150).compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath())) {
            out.write(png.toByteArray());
        }
        // Like the camera, the crop app answers with only RESULT_OK, leaving the app to read the
        // file.
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        AppStart.pump(1500);

        String url = AccountCache.getInstance().getPassengerHelper().getProfileUrl();
        // String.valueOf keeps the failure message printable when the URL is null.
        assertTrue(String.valueOf(url), url != null && url.contains("/files/head/"));
        try (InputStream in = new URL(url).openStream()) {
            // Byte-for-byte equality shows the app uploaded the cropped file without re-encoding
            // it.
            assertTrue(Arrays.equals(png.toByteArray(), in.readAllBytes()));
        }
    }

    private static Bitmap square(int color, int side) {
        Bitmap square = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Filled with a single colour, so the image depends only on colour and side.
        square.eraseColor(color);
        return square;
    }

    @Test
    public void nicknameIsChangedAndShownInTheDrawer() throws Exception {
        Activity act = openPersonal();
        click(act, R.id.user_nick_layer);
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof HomePersonalNickFragment);
        TextView nick = (TextView) act.findViewById(R.id.user_modify_nick_editext);

        // the server refuses a name past 16 characters, and the screen stays
        nick.setText("一二三四五六七八九十一二三四五六七");
        // The name set above has 17 characters, ten plus seven, one past the 16 the server
        // accepts.
        click(act, R.id.toolbar_right);
        AppStart.pump(1000);
        assertEquals("昵称长度为1-16个字", lastToast());
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof HomePersonalNickFragment);

        nick.setText("椰林老王");
        click(act, R.id.toolbar_right);
        AppStart.pump(1000);
        assertTrue(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof HomePersonalFragment);
        // Both the drawer's name and the personal screen's name must show the new nickname.
        assertEquals("椰林老王", ((TextView) act.findViewById(R.id.menu_nick)).getText().toString());
        assertEquals("椰林老王", ((TextView) act.findViewById(R.id.user_nick)).getText().toString());
    }
}
