/*
 * Checks the two confirmation screens, the multiple one for a group's work cards and the single
 * one for batches and other types. open() reads the message from the stub server's data and picks
 * the screen and extras the way the message centre would, so tests only pass a message id. After
 * each action a test checks the toast, the result intent and the stored records, then reopens the
 * message to check the handled state. A message whose cards are gone shows only a toast and the
 * empty view.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.message.MessageSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirmations: a group's work cards confirmed with a signature, a batch confirmed directly, a specialist card's signatures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MsgSureActivityTest {

    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = Host.prepare();
        MainSteps.signIn("zhangsan", "zs123456");
    }

    /** Opens the confirmation message of that id as the message centre's row does: Single for a batch or a type other than 1. */
    private Activity open(String messageId) throws Exception {
        JsonObject message = MessageSteps.record(server, "messages", "messageId", messageId);
        // For example, isBatch 1 gives the single screen whatever the type; isBatch 0 with type 1
        // gives the multiple screen; isBatch 0 with type 2 gives the single screen.
        boolean single = message.get("isBatch").getAsInt() == 1 || message.get("type").getAsInt() != 1;
        // Clearing toasts keeps a toast from an earlier step from ending the wait below early.
        ShadowToast.reset();
        Activity screen = Host.start(new Intent(RuntimeEnvironment.getApplication(), single ? MsgSureSingleActivity.class : MsgSureMultipleActivity.class)
                .putExtra("messageStatus", message.get("messageStatus").getAsInt())
                .putExtra("relaId", message.get("relaId").getAsString())
                .putExtra("type", message.get("type").getAsInt()));
        // A successful load hides the empty view, and a failed one leaves it visible but shows a
        // toast, so either ends the wait and a withdrawn message does not hang the test.
        Host.waitUntil(() -> screen.findViewById(R.id.emptyView).getVisibility() == View.GONE || ShadowToast.getLatestToast() != null);
        return screen;
    }

    @Test
    public void groupCardsAreConfirmedWithASignature() throws Exception {
        Activity multiple = open("m41");
        RecyclerView people = multiple.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("赵铁柱 丨 1主", "主", "第一建设公司"), Host.texts(MessageSteps.row(people, 0)));
        // INVISIBLE rather than GONE: a row without a main card keeps the space of the tag but
        // shows nothing.
        assertEquals(View.INVISIBLE, MessageSteps.row(people, 2).findViewById(R.id.mainTv).getVisibility());
        assertEquals("劳务分包公司", ((TextView) MessageSteps.row(people, 2).findViewById(R.id.companyNameTv)).getText().toString());
        // a main card holder is among them: no direct confirmation
        assertTrue(MessageSteps.shows(multiple, R.id.tipsTv));
        assertFalse(MessageSteps.shows(multiple, R.id.sureBtn));

        Host.click(multiple.findViewById(R.id.signatureSureBtn));
        Activity pad = Host.next();
        // The pad is closed without drawing, so the result handed back holds no signature and
        // submitting is still refused.
        pad.finish();
        Host.returnResult(multiple, pad);
        Host.click(multiple.findViewById(R.id.submitBtn));
        assertEquals("请签名确认", Host.toast());

        // Tapping the signature image opens the pad again; MessageSteps.sign draws on it and
        // returns the result.
        Host.click(multiple.findViewById(R.id.signatureImg));
        MessageSteps.sign(multiple);
        Host.click(multiple.findViewById(R.id.submitBtn));
        assertEquals("操作成功", Host.toast());
        assertEquals(1, shadowOf(multiple).getResultIntent().getIntExtra("messageStatus", 0));
        JsonObject message = MessageSteps.record(server, "messages", "messageId", "m41");
        assertEquals(1, message.get("messageStatus").getAsInt());
        String signUrl = MessageSteps.record(server, "confirmBatches", "batchId", "cb1").getAsJsonObject("signs")
                .getAsJsonObject("1001").get("signUrl").getAsString();
        // A non-empty file under UPLOADS shows the drawn image was uploaded, not just a path
        // recorded.
        assertTrue(new File(StubServer.UPLOADS, signUrl).length() > 0);

        // opened again: the stored signature is shown, and a card opens to be viewed with it as the auditor's
        Activity handled = open("m41");
        assertTrue(MessageSteps.shows(handled, R.id.signatureView));
        assertFalse(MessageSteps.shows(handled, R.id.bottomView));
        Host.click(MessageSteps.row(handled.findViewById(R.id.recyclerView), 1));
        // The intent is read before it is started, so the card id and view-only flag can be
        // checked on their own.
        Intent view = Host.nextIntent();
        assertEquals("pc2", view.getStringExtra("personnelPostcardId"));
        assertTrue(view.getBooleanExtra("isView", false));
        Activity card = Host.start(view);
        Host.waitUntil(() -> card.findViewById(R.id.emptyView).getVisibility() == View.GONE);
        // Only the first signature section shows, and with no bottom bar the card cannot be acted
        // on in view mode.
        assertTrue(MessageSteps.shows(card, R.id.firstView));
        assertFalse(MessageSteps.shows(card, R.id.thirdView));
        assertFalse(MessageSteps.shows(card, R.id.bottomView));
    }

    @Test
    public void batchIsConfirmedDirectlyAndASpecialistCardNeedsASignature() throws Exception {
        Activity batch = open("m42");
        // No main card holder in this batch, so it can be confirmed without a signature.
        assertTrue(MessageSteps.shows(batch, R.id.sureBtn));
        assertFalse(MessageSteps.shows(batch, R.id.tipsTv));
        Host.click(batch.findViewById(R.id.sureBtn));
        assertEquals("操作成功", Host.toast());
        assertEquals(1, shadowOf(batch).getResultIntent().getIntExtra("messageStatus", 0));
        assertEquals(1, MessageSteps.record(server, "messages", "messageId", "m42").get("messageStatus").getAsInt());

        Activity specialist = open("m43");
        assertEquals("安全专工 安全技术交底模块签字确认", ((TextView) specialist.findViewById(R.id.tipsTv)).getText().toString());
        assertFalse(MessageSteps.shows(specialist, R.id.sureBtn));
        // the auditor has signed, the supervisor not yet
        assertTrue(MessageSteps.shows(specialist, R.id.firstView));
        assertTrue(MessageSteps.shows(specialist, R.id.secondView));
        assertFalse(MessageSteps.shows(specialist, R.id.thirdView));
        Host.click(specialist.findViewById(R.id.signatureSureBtn));
        MessageSteps.sign(specialist);
        Host.click(specialist.findViewById(R.id.submitBtn));
        assertEquals("操作成功", Host.toast());
        // Two entries: the signature already there plus the one just drawn.
        assertEquals(2, MessageSteps.record(server, "confirmBatches", "batchId", "cb3").getAsJsonObject("signs").size());

        // a withdrawn confirmation has no cards left
        Activity withdrawn = open("m44");
        // The failed load ends the wait in open() through its toast, and the empty view stays
        // visible.
        assertEquals("已失效", Host.toast());
        assertEquals(View.VISIBLE, withdrawn.findViewById(R.id.emptyView).getVisibility());
    }
}
