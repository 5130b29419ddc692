/*
 * Robolectric tests that drive the Me tab of MainActivity and assert on its views, dialogs, toasts
 * and launched intents. Each test signs in through MainSteps or MineSteps and opens tab 3. It then
 * reads or edits the StubServer returned by Host.prepare() to control what the app fetches, such
 * as the version list, or to check what it sent, such as uploaded logs and push tokens. NATIVE
 * graphics mode gives the QR bitmaps real pixels, so their centre colours can be compared.
 */
package com.dralevo.gondi.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.module.WebViewActivity;
import com.dralevo.gondi.module.login.QuickLoginActivity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab, the app's QR codes, help and contact pages, the update check, clear
 * cache, log out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest {

    /**
     * Replaced before every test. qrCodes, the version test and the logout test read or change its
     * data and upload lists while the app runs.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    /**
     * Reads the drawable resource id that the identity badge's background was inflated from,
     * through its Robolectric shadow, so icons are compared by resource rather than by pixels.
     */
    private static int identityIcon(MainActivity main) {
        return shadowOf(main.findViewById(R.id.iv_isIdentity).getBackground()).getCreatedFromResId();
    }

    @Test
    public void summaryShowsTheLoginAndBackTwiceLeaves() throws Exception {
        MainActivity main = MineSteps.meTab("zhangsan", "zs123456");
        // Starting from the root view collects the texts of the whole screen, not only the summary
        // row.
        List<String> texts = Host.texts(main.findViewById(R.id.cl_mydata).getRootView());
        // containsAll ignores order, and the message prints every text found if one is missing.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("张三", "第一建设公司", "1.5.1")));
        // The account in this test expects icon_yrz, while the account in the next test expects
        // icon_wrz.
        assertEquals(R.drawable.icon_yrz, identityIcon(main));
        // Either no dialog was ever made or the latest one is hidden, so this account gets no
        // verification prompt.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        MainSteps.backTwiceLeaves(main);
    }

    @Test
    public void unverifiedUserIsAskedOnceToVerify() throws Exception {
        // Uses signIn rather than meTab because project p2 has to go through the project page
        // before the Me tab opens.
        MainActivity main = MainSteps.signIn("lisi", "ls654321");
        MainSteps.projectPageReports(main, "p2", "城南学校项目");
        MainSteps.tab(main, 3);
        assertEquals(R.drawable.icon_wrz, identityIcon(main));
        // Kept so the test can check, after switching tabs, that no second prompt was built.
        Dialog sheet = ShadowDialog.getLatestDialog();
        Host.click(MineSteps.inDialog("你确定验证个人信息吗?"));
        assertEquals(IdentityActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        // Leaving for tab 1 and returning to tab 3 must not prompt again: the latest dialog is
        // still the same object, and it is hidden.
        MainSteps.tab(main, 1);
        MainSteps.tab(main, 3);
        assertEquals(sheet, ShadowDialog.getLatestDialog());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void qrCodesAreShownByType() throws Exception {
        MainActivity main = MineSteps.meTab("zhangsan", "zs123456");
        Host.click(main.findViewById(R.id.cl_qrCode));
        Activity qr = Host.next();
        ImageView android = qr.findViewById(R.id.qrCodeImg1);
        ImageView ios = qr.findViewById(R.id.qrCodeImg2);
        // Polls because both images arrive later than the click; centre() would fail on a null
        // drawable.
        Host.waitUntil(() -> android.getDrawable() != null && ios.getDrawable() != null);
        // The two QR images are told apart only by the colour of their centre pixel.
        assertEquals(0xFF1E1E1E, centre(android.getDrawable()));
        assertEquals(0xFF3C7AFF, centre(ios.getDrawable()));
    }

    /**
     * getCurrent() unwraps state or level drawables before the cast to BitmapDrawable. Any other
     * drawable type throws ClassCastException. For a 300×300 bitmap this samples pixel (150,150).
     */
    private static int centre(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void helpAndContactPagesOpenAtTheirAddresses() throws Exception {
        MainActivity main = MineSteps.meTab("zhangsan", "zs123456");
        Host.click(main.findViewById(R.id.cl_helpCenter));
        Intent help = Host.nextIntent();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        // The help row opens WebViewActivity, and the page address travels in the "url" extra.
        assertEquals("http://area1.example/h5/pages/my/help.html", help.getStringExtra("url"));
        Host.click(main.findViewById(R.id.cl_contactUs));
        // The contact row uses the same "url" extra, so only its value is checked.
        assertEquals("http://oct-pub-login.example/wisdomSite/wisdomSite.html", Host.nextIntent().getStringExtra("url"));
    }

    @Test
    public void newerVersionIsOfferedAndItsApkDownloadedForcedWhenSaid() throws Exception {
        MainActivity main = MineSteps.meTab("zhangsan", "zs123456");
        // Holds the original list so it can be put back after the empty-list check.
        JsonArray versions = server.data.getAsJsonArray("appVersions");
        // With no versions, the check only shows a loading dialog and hides it. No newer dialog
        // and no toast follow.
        server.data.add("appVersions", new JsonArray());
        Host.click(main.findViewById(R.id.cl_currentVersion));
        Dialog loading = ShadowDialog.getLatestDialog();
        Host.waitUntil(() -> !loading.isShowing());
        // The hidden loading dialog is still the latest one, which proves no upgrade dialog was
        // created.
        assertEquals(loading, ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());

        server.data.add("appVersions", versions);
        Host.click(main.findViewById(R.id.cl_currentVersion));
        // Waits for "立即升级" because the loading dialog is the latest dialog until the upgrade
        // dialog replaces it.
        Host.waitUntil(() -> Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即升级"));
        // inDialog throws AssertionError when the text is absent, so these bare calls act as
        // assertions on the title and notes.
        MineSteps.inDialog("发现新版本 v1.6.0");
        MineSteps.inDialog("1. 新增实名认证项目选择\n2. 修复已知问题");
        Host.click(MineSteps.inDialog("立即升级"));
        Intent install = installed();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is expected in the external cache dir when one exists, otherwise in the internal
        // cache, and it must match the server's file byte for byte.
        File apk = new File(main.getExternalCacheDir() != null ? main.getExternalCacheDir() : main.getCacheDir(), "appupdate.apk");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/gondi-1.6.0.apk").toPath()), Files.readAllBytes(apk.toPath()));

        // Edits the first entry of the same JsonArray that was put back into server.data, so the
        // next check sees forceUpdate=1 without re-adding the array.
        versions.get(0).getAsJsonObject().addProperty("forceUpdate", 1);
        Host.click(main.findViewById(R.id.cl_currentVersion));
        Host.waitUntil(() -> Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即升级"));
        Dialog forced = ShadowDialog.getLatestDialog();
        // A forced update offers no "以后再说" button, cannot be cancelled, and stays showing after
        // the download starts.
        assertFalse(Host.texts(forced.getWindow().getDecorView()).contains("以后再说"));
        assertFalse(shadowOf(forced).isCancelable());
        Host.click(MineSteps.inDialog("立即升级"));
        installed();
        assertTrue(forced.isShowing());
    }

    /** Waits for the installer to be opened and returns its intent. */
    private static Intent installed() throws InterruptedException {
        // A one-element array lets the lambda store the intent it polls, because lambdas can only
        // capture effectively final locals. Each poll takes the next intent, and the loop stops at
        // the first non-null one.
        Intent[] install = new Intent[1];
        Host.waitUntil(() -> (install[0] = Host.nextIntent()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        return install[0];
    }

    @Test
    public void cacheSizeIsShownAndClearingEmptiesIt() throws Exception {
        // Signs in without opening the Me tab, so the cache file exists before the tab measures
        // the cache.
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        File cached = new File(main.getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        // 10240 zero bytes are 10240/1024 = 10 KB, which is the "10KB" expected below.
        Files.write(cached.toPath(), new byte[10240]);
        MainSteps.tab(main, 3);
        TextView volume = main.findViewById(R.id.tv_volume);
        assertEquals("10KB", volume.getText().toString());
        Host.click(main.findViewById(R.id.cl_cleandata));
        assertEquals("清除成功", Host.toast());
        assertFalse(cached.exists());
        // An empty list means the image_manager_disk_cache folder itself was removed, not just
        // a.0.
        assertEquals(0, main.getCacheDir().list().length);
        assertEquals("0B", volume.getText().toString());
    }

    @Test
    public void logOutEndsTheSessionAndQuickSignInComesBack() throws Exception {
        MainActivity main = MineSteps.meTab("zhangsan", "zs123456");
        // The negative button must keep the session: the saved login object is still there
        // afterwards.
        Host.click(main.findViewById(R.id.cl_Logout));
        assertEquals("是否退出登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE));
        assertTrue(SPEngine.getSPEngine().getObjectFromShare() != null);

        // Counted first so the test can prove that logging out uploads exactly one more log.
        int logs = server.uploadedLogs.size();
        Host.click(main.findViewById(R.id.cl_Logout));
        Host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
        Activity quick = Host.awaitNext();
        assertTrue(quick instanceof QuickLoginActivity);
        assertTrue(main.isFinishing());
        assertEquals(logs + 1, server.uploadedLogs.size());
        // Logging out clears all three stored values: the login object, the sign-in data and the
        // area data.
        assertNull(SPEngine.getSPEngine().getObjectFromShare());
        assertNull(SPEngine.getSPEngine().getOctLoginData());
        assertNull(SPEngine.getSPEngine().getAreaData());
        // Polled because the server forgets the account's push token only after the quick sign-in
        // screen is already up.
        Host.waitUntil(() -> server.pushToken("zhangsan") == null);

        // The quick sign-in screen still shows the last user's name, and tapping relat1 signs
        // straight back in to MainActivity.
        assertEquals("张三", ((TextView) quick.findViewById(R.id.tv_name)).getText().toString());
        Host.click(quick.findViewById(R.id.relat1));
        assertTrue(Host.awaitNext() instanceof MainActivity);
    }
}
