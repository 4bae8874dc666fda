/*
 * Tests the account screen: the rows it fills from SpUtil and the login, the edit screens each row
 * opens, logout, and replacing the head picture from the camera or the gallery. Pictures are real
 * PNGs written with ImageIO and handed back through Robolectric's result delivery. assertUploaded
 * then waits for the success toast and compares the compressed file the app saved with the bytes
 * the backend recorded under the user's new head image path. The field c is the application
 * context used for every SpUtil read and write.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.manager.FileManager;
import com.norrolin.petconsumer.utils.LoginUtil;
import com.norrolin.petconsumer.utils.PicDialogUtil;
import com.norrolin.petconsumer.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class MyCountActivityTest
{
    /**
     * JUnit creates a new test instance for each test method, so this is read once per test.
     */
    private final Context c = RuntimeEnvironment.getApplication();

    private static String text(Activity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, asserts that the next started intent targets cls and returns it for
     * checking extras; if nothing was started, next is null and getComponent throws.
     */
    private static Intent clickOpens(Activity a, int id, Class<?> cls)
    {
        a.findViewById(id).performClick();
        Intent next = nextStarted(a);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheStoredAccountRowsOpenTheirScreensAndLogoutClearsLogin()
    {
        State.User u = Harness.login();
        SpUtil.savePetName(c, "豆豆");
        // The stored address uses "@ml" between region and street, and the screen shows it with
        // that marker removed, as the assertion on account_tv_address shows.
        SpUtil.saveAddress(c, "浙江省杭州市西湖区@ml文三路90号");
        // MineFragment opens it with no extras
        ActivityController<MyCountActivity> ctl = Robolectric.buildActivity(MyCountActivity.class).setup();
        MyCountActivity a = ctl.get();
        assertEquals(u.nickName, text(a, R.id.account_tv_nick));
        assertEquals("豆豆", text(a, R.id.account_tv_sex));
        assertEquals(u.phone, text(a, R.id.account_tv_phone));
        assertEquals("浙江省杭州市西湖区文三路90号", text(a, R.id.account_tv_address));

        // EditCountActivity edits several fields chosen by the type extra: 0 from the nickname
        // row, 3 from the row showing the pet name, and 1 from the address row. The default of -1
        // makes a missing extra fail.
        assertEquals(0, clickOpens(a, R.id.account_layout_name, EditCountActivity.class).getIntExtra("type", -1));
        assertEquals(3, clickOpens(a, R.id.account_layout_sex, EditCountActivity.class).getIntExtra("type", -1));
        assertEquals(1, clickOpens(a, R.id.account_layout_address, EditCountActivity.class).getIntExtra("type", -1));
        clickOpens(a, R.id.account_layout_pets, PetListActivity.class);
        // Without a pay password the change-password row is hidden and the set-password row opens
        // SetPasswordActivity. Saving the flag and cycling pause and resume swaps the rows, so the
        // screen reads the flag again on resume.
        assertEquals(View.GONE, a.findViewById(R.id.account_layout_pswd).getVisibility());
        clickOpens(a, R.id.account_layout_setpswd, SetPasswordActivity.class);
        SpUtil.saveIspaypass(c, true);
        ctl.pause().resume();
        assertEquals(View.GONE, a.findViewById(R.id.account_layout_setpswd).getVisibility());
        clickOpens(a, R.id.account_layout_pswd, AltPasswordActivity.class);

        // Logout clears the user's token in the backend state and the local token and user id,
        // finishes the screen and opens login with islogin set to 1.
        a.findViewById(R.id.account_tv_logout).performClick();
        waitUntil(a::isFinishing);
        synchronized (Harness.state())
        {
            assertEquals("", u.token);
        }
        assertFalse(LoginUtil.isLogin());
        assertEquals("", SpUtil.getToken(c));
        assertEquals("", SpUtil.getString(c, SpUtil.ACCOUNT_USER_ID));
        Intent login = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("islogin", 0));
    }

    /** Writes a small real PNG, as a camera or the gallery would hand one over. */
    private static void picture(OutputStream out) throws IOException
    {
        // Writes a blank 40 by 30 RGB image as PNG, which is a real image that can be decoded and
        // compressed.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        // Closing the stream here puts all the bytes on disk before the result is delivered.
        out.close();
    }

    /** Picks item 0 (camera) or 1 (gallery) of the picture dialog; returns the request it started. */
    private static ShadowActivity.IntentForResult pick(MyCountActivity a, int item)
    {
        // Tapping the head shows the picture dialog; clicking an item starts an activity for
        // result, which the shadow records and returns here.
        a.findViewById(R.id.account_iv_head).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** The stand-in stored the compressed head image, the user's record and the prefs name it. */
    private void assertUploaded(State.User u, MyCountActivity a) throws IOException
    {
        waitForToast("修改成功");
        // The app saves the compressed picture as head_<user id>.jpg in the image folder, and
        // these bytes must equal those the backend stored.
        byte[] sent = Files.readAllBytes(new File(FileManager.initImgFolder() + "head_" + u.id + ".jpg").toPath());
        synchronized (Harness.state())
        {
            assertTrue(u.headImg.startsWith(State.HOST + "/upload/head/" + u.id + "_"));
            // Uploads are keyed by the part of headImg that starts at its first "/pet/", so the
            // key is cut from the full URL at that index.
            assertArrayEquals(sent, Harness.state().uploads.get(u.headImg.substring(u.headImg.indexOf("/pet/"))));
        }
        assertEquals(u.headImg, SpUtil.getImg(c));
        ImageView head = a.findViewById(R.id.account_iv_head);
        // Glide loads the new image asynchronously, so the test waits for the drawable instead of
        // checking it at once.
        waitUntil(() -> head.getDrawable() != null);
    }

    @Test
    public void cameraPictureIsCompressedUploadedAndShown() throws IOException
    {
        State.User u = Harness.login();
        MyCountActivity a = Harness.start(MyCountActivity.class, new Intent());
        // no head image stored yet: Glide shows nothing
        assertNull(((ImageView) a.findViewById(R.id.account_iv_head)).getDrawable());
        ShadowActivity.IntentForResult camera = pick(a, 0);
        assertEquals(PicDialogUtil.REQUEST_CAMERA, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera writes the photo to the file the FileProvider uri names
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The PNG is written into the camera folder under the file name given by the uri's last
        // segment, which is where the activity looks for the photo.
        picture(Files.newOutputStream(new File(FileManager.initCameraFolder(), out.getLastPathSegment()).toPath()));
        // The result data is null, so the activity has to read the photo from the file rather than
        // from the returned intent.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertUploaded(u, a);
    }

    @Test
    public void galleryPickIsUploadedAndACancelledPickSendsNothing() throws IOException
    {
        State.User u = Harness.login();
        MyCountActivity a = Harness.start(MyCountActivity.class, new Intent());
        ShadowActivity.IntentForResult gallery = pick(a, 1);
        assertEquals(PicDialogUtil.REQUEST_GALLERY, gallery.requestCode);
        // A cancelled pick uploads nothing: after settling, headImg is still empty.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        Harness.settle();
        synchronized (Harness.state())
        {
            assertEquals("", u.headImg);
        }

        // The picked image is a file in the cache dir, passed back as a file uri in the result
        // data.
        File png = new File(c.getCacheDir(), "picked.png");
        picture(Files.newOutputStream(png.toPath()));
        gallery = pick(a, 1);
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertUploaded(u, a);
    }
}
