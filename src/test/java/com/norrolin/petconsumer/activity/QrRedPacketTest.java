/*
 * Checks the QR red packet flow end to end. scan starts the scanner, plays the camera's part by
 * writing a JPEG of a generated QR code to the scanner's camera folder and feeding RESULT_OK back,
 * then returns what the scanner started. open follows that intent into the red packet screen and
 * lets the code-state request settle. The button's background shows whether the packet can still
 * be claimed, and the tests compare it by drawable constant state. Results are checked against the
 * qrReds counts and the coupons in the shared state.
 */
package com.norrolin.petconsumer.activity;

import static com.norrolin.petconsumer.Harness.nextStarted;
import static com.norrolin.petconsumer.Harness.waitForToast;
import static com.norrolin.petconsumer.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norrolin.petconsumer.Harness;
import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.manager.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class QrRedPacketTest
{
    /**
     * Starts the scanner as the home tab does, lets the camera save a photo of the given QR code
     * (blank paper for null) where the scanner asked, and returns what the scanner started.
     */
    private Intent scan(String code) throws Exception
    {
        // FileProvider keeps the folders of the first scan, and each test has its own files folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a static field, so it is read with a null target once access has been opened.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The scanner asks the camera for a photo as soon as it starts, passing an output uri.
        Activity capture = Harness.start(CaptureActivity.class, null);
        Intent camera = nextStarted(capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // BitMatrix(240) is an empty 240×240 matrix, which gives an all-white photo with no code
        // in it.
        BitMatrix m = code == null ? new BitMatrix(240) : new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++)
        {
            for (int y = 0; y < 240; y++)
            {
                // Set modules become black and the rest white; m.get takes x first and then y.
                photo.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT) instanceof Uri);
        // the file behind that uri (the camera writes through the FileProvider)
        try (OutputStream out = new FileOutputStream(FileManager.initCameraFolder() + "qrcode.jpg"))
        {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The scanner reads the saved file itself, finishes, and starts the red packet screen only
        // when it finds a code.
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(capture.isFinishing());
        return nextStarted(capture);
    }

    /** Opens the red packet screen; the code's state (asked at start) sets the button's picture. */
    private View open(Intent sent)
    {
        GouliangLingJiangActivity a = Harness.follow(sent);
        // settle lets the request for the code's state finish before the button is read.
        Harness.settle();
        return a.findViewById(R.id.button);
    }

    private boolean shows(View button, int drawable)
    {
        // The constant states match only when the background came from that same drawable
        // resource.
        return button.getBackground().getConstantState() == button.getResources().getDrawable(drawable).getConstantState();
    }

    @Test
    public void aScannedCodeGivesItsRedPacketOnce() throws Exception
    {
        State.User u = Harness.login();
        int left;
        synchronized (Harness.state())
        {
            // The count is read before the scan so the single decrement can be checked afterwards.
            left = Harness.state().qrReds.get("GL001").left;
        }
        Intent sent = scan("GL001");
        assertEquals("GL001", sent.getStringExtra("qrcode"));
        View button = open(sent);
        waitUntil(() -> shows(button, R.drawable.button_iimg));
        // One claim shows a toast, turns the button grey, lowers left by 1 and gives the user a
        // coupon worth 5 that is not a voucher.
        button.performClick();
        waitForToast("恭喜你获得了5元红包");
        waitUntil(() -> shows(button, R.drawable.img_buttongrey));
        synchronized (Harness.state())
        {
            assertEquals(left - 1, Harness.state().qrReds.get("GL001").left);
            assertTrue(Harness.state().coupons.stream().anyMatch(c -> u.id.equals(c.userId) && c.money == 5 && !c.voucher));
        }
    }

    @Test
    public void anExhaustedCodeOrAPhotoWithoutOneGivesNothing() throws Exception
    {
        State.User u = Harness.login();
        // GL002 has no packets left, so the button is grey from the start and tapping it gives no
        // toast and no coupon.
        View button = open(scan("GL002"));
        assertTrue(shows(button, R.drawable.img_buttongrey));
        button.performClick();
        Harness.settle();
        assertNull(Harness.toast());
        synchronized (Harness.state())
        {
            assertEquals(0, Harness.state().qrReds.get("GL002").left);
            assertTrue(Harness.state().coupons.stream().noneMatch(c -> u.id.equals(c.userId) && !c.voucher));
        }

        // A blank photo starts nothing and shows a toast.
        assertNull(scan(null));
        assertEquals("未识别到二维码", Harness.toast());
    }
}
