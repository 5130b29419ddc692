/*
 * Robolectric test of the signature flow behind a hot-work record: the signing screen, its confirm
 * and resign buttons, the uploaded drawing and the preview shown when signing again. Native
 * graphics mode makes drawing produce real pixels, so the saved image can be checked.
 */
package com.dralevo.gondi.common.signature;

import com.dralevo.gondi.MainSteps;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps;
import com.dralevo.gondi.module.workdesk.ui.move_fire.MoveFireMessageActivity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SignatureHelper opens SignatureActivity; the drawing is saved, uploaded and its URL handed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @Test
    public void drawingIsUploadedThenShownForSigningAgain() throws Exception {
        // Signs in under another account, clearing the stored login first.
        MainSteps.signInAgainAs("wangwu", "ww123456");
        Activity screen = HotWorkSteps.open(MoveFireMessageActivity.class, null, "f4");
        Host.click(screen.findViewById(R.id.agreeBtn));
        Host.click(screen.findViewById(R.id.signImgIv));
        Activity signature = Host.next();
        View confirm = signature.findViewById(R.id.confirmBtn);
        View resign = signature.findViewById(R.id.resignBtn);
        // Confirm stays disabled until something is drawn, and resign disables it again.
        assertFalse(confirm.isEnabled());
        HotWorkSteps.draw(signature);
        assertTrue(confirm.isEnabled());
        Host.click(resign);
        assertFalse(confirm.isEnabled());
        HotWorkSteps.draw(signature);
        Host.click(confirm);
        // Lets the save and upload finish before the result is checked.
        HotWorkSteps.settle();
        assertTrue(signature.isFinishing());

        String url = shadowOf(signature).getResultIntent().getStringExtra("signatureUrl");
        // The returned signatureUrl is a path relative to the stub's upload folder.
        Bitmap saved = BitmapFactory.decodeFile(new File(StubServer.UPLOADS, url).getPath());
        // OR-ing in 0x0F0F0F and comparing with opaque white checks that the corner pixel is
        // opaque and each colour channel is at least 0xF0: 0xFFF5F5F5 passes, 0xFFE0E0E0 does not.
        assertEquals(0xFFFFFFFF, saved.getPixel(5, 5) | 0x0F0F0F);
        boolean stroke = false;
        // Searches the box x 40 to 199, y 40 to 119 for a pixel whose low byte (blue) is under
        // 0x40, a dark stroke; both loops stop at the first hit.
        for (int x = 40; x < 200 && !stroke; x++) {
            for (int y = 40; y < 120 && !stroke; y++) {
                stroke = (saved.getPixel(x, y) & 0xFF) < 0x40;
            }
        }
        assertTrue(stroke);
        Host.returnResult(screen, signature);
        // Submit becomes enabled once the signature is returned.
        assertTrue(screen.findViewById(R.id.submitBtn).isEnabled());

        Host.click(screen.findViewById(R.id.signImgIv));
        Activity again = Host.next();
        // The second visit passes the picture server's base followed by the same path as the
        // preview.
        assertEquals("http://area1.example/files/" + url, again.getIntent().getStringExtra("previewUrl"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.signature_img).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.signature_pad).getVisibility());
        // With only a preview shown, confirm is disabled; resign swaps the image for the pad.
        assertFalse(again.findViewById(R.id.confirmBtn).isEnabled());
        Host.click(again.findViewById(R.id.resignBtn));
        assertEquals(View.VISIBLE, again.findViewById(R.id.signature_pad).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.signature_img).getVisibility());
    }
}
