/*
 * Robolectric tests of sharing. The first test opens the share screen from the personal tab and
 * waits for the reward figures. It then grants storage access by calling the permission callback
 * directly, and checks that the preview saves the share image to a phone-named file. It also
 * checks that going to share starts a chooser wrapping an image send of that file. The second test
 * opens the preview on an image URL with no saved share image. Tapping share must then start
 * nothing and write no file.
 */
package com.telbelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telbelia.AppTestBase;
import com.telbelia.R;
import com.telbelia.fragment.FansJobsTest;
import com.telbelia.fragment.PersonalFragment;
import com.telbelia.utils.AppConfig;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShareJobsTest extends AppTestBase {

    @Test
    public void sharingShowsRewardsThenSavesAndSharesTheImage() {
        String phone = newUser();
        click(FansJobsTest.openTab(R.id.rb_personal, PersonalFragment.class).findViewById(R.id.rl_my_publish));
        ShareActivity share = startNext(ShareActivity.class).get();
        // The rewards arrive asynchronously, so the test waits until the free-up field has text
        // before reading both fields.
        waitFor("the rewards", () -> share.tv_free_up_point_increase.getText().length() > 0);
        assertEquals("20", share.tv_input_num_increase.getText().toString());
        assertEquals("1", share.tv_free_up_point_increase.getText().toString());

        click(share.findViewById(R.id.rl_submit));
        String[] asked = shadowOf(share).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Consumes the permission request's intent so that `startNext` then finds the preview
        // screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Request code 1 and the permissions that were actually requested are passed back, as
        // Android would.
        share.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED}); // the user allows it
        ShareImagePreviewActivity preview = startNext(ShareImagePreviewActivity.class).get();
        waitFor("the share image", () -> preview.shareImage.getDrawable() != null);

        click(preview.findViewById(R.id.tv_share_iamge_save));
        assertEquals("成功保存图片至：" + AppConfig.OtherQR_Image_Path, toast());
        // The path is the QR folder, the user's phone and `share_image_save` concatenated as they
        // stand.
        File image = new File(AppConfig.OtherQR_Image_Path + phone + AppConfig.share_image_save);
        assertTrue(image.length() > 0);

        click(preview.findViewById(R.id.tv_go_share));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its `EXTRA_INTENT` extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared stream must be the file uri of the image saved above.
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharingWaitsForAnImage() {
        String phone = newUser(); // no saved share image yet
        Intent missing = new Intent().putExtra("imageUrl", System.getProperty("server.url") + "/files/none.png");
        ShareImagePreviewActivity preview = Robolectric.buildActivity(ShareImagePreviewActivity.class, missing).setup().get();
        click(preview.findViewById(R.id.tv_go_share));
        // A null here means tapping share started no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(new File(AppConfig.OtherQR_Image_Path + phone + AppConfig.share_image_save).exists());
    }
}
