/*
 * Drives registration, login, nickname change, a VIP order, invite codes and cache clearing
 * through the real activities against BookServer, under TestXsApp. Before each test the server
 * starts and its port is stored as the main-API host; after each test it stops. logIn fills in the
 * login screen and waits for it to finish. await, also used by OtherScreensTest, idles the main
 * looper until a condition holds or else fails the test. Each test that logs in registers its own
 * account names, and UserManager carries the logged-in user from one step to the next.
 */
package com.zalratec.vmnovel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.TestXsApp;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.server.BookServer;
import com.zalratec.vmnovel.databinding.AtVipBinding;
import com.zalratec.vmnovel.ui.activity.invitecode.InviteCodeAt;
import com.zalratec.vmnovel.ui.activity.login.LoginAt;
import com.zalratec.vmnovel.ui.activity.order.MineOrderAt;
import com.zalratec.vmnovel.ui.activity.settings.SettingAt;
import com.zalratec.vmnovel.ui.activity.settings.SettingsItemView;
import com.zalratec.vmnovel.ui.activity.userinfo.ChangeNickNameAt;
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt;
import com.zalratec.vmnovel.ui.activity.vip.VipAt;
import com.zalratec.vmnovel.ui.dialog.InviteCodeBindDialog2;
import com.zalratec.vmnovel.ui.dialog.VipPaySureDialog;
import com.zalratec.vmnovel.utils.FunUtils;
import com.zalratec.vmnovel.utils.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The account jobs through the real screens and the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestXsApp.class)
public class AccountTest {
    @Before
    public void pointAppAtServer() throws Exception {
        // The host must be stored before getBookUrl runs, so BookApi uses this run's port.
        SpUtils.getInstance().put("host_main_api", "http://127.0.0.1:" + BookServer.start());
        BookApi.getInstance().getBookUrl();
    }

    @After
    public void stopServer() {
        BookServer.stop();
    }

    /**
     * Runs up to 300 rounds of 10 ms, about three seconds, then asserts the condition. A timeout
     * therefore fails here, at the wait that did not finish.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static LoginAt logIn(boolean register, String account, String password) throws InterruptedException {
        LoginAt at = Robolectric.buildActivity(LoginAt.class).setup().get();
        // The register link is clicked before the fields are filled, so the same screen submits a
        // registration rather than a login.
        if (register) at.findViewById(R.id.tvRegister).performClick();
        ((EditText) at.findViewById(R.id.mTelEt)).setText(account);
        ((EditText) at.findViewById(R.id.mCodeEt)).setText(password);
        at.findViewById(R.id.mLoginBtn).performClick();
        // The screen finishing is the signal that the server accepted the request.
        await(at::isFinishing);
        return at;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        logIn(true, "reader01", "secret01");
        assertTrue(UserManager.INSTANCE.isPsdLogin());
        // Logging out and then logging in again with the same account checks that the registration
        // was kept by the server.
        UserManager.INSTANCE.logout();
        logIn(false, "reader01", "secret01");
        assertTrue(UserManager.INSTANCE.isPsdLogin());
    }

    @Test
    public void nicknameChanged() throws Exception {
        logIn(true, "reader02", "secret02");
        UserInfoAt at = Robolectric.buildActivity(UserInfoAt.class).setup().get();
        SettingsItemView nick = at.findViewById(R.id.mNickNameTv);
        // Waits until the nickname row shows the loaded user info before opening the editor.
        await(() -> !nick.getDesc().isEmpty());
        nick.performClick();
        // The row starts ChangeNickNameAt for a result, and its intent is reused to build that
        // screen.
        Intent request = shadowOf(at).getNextStartedActivityForResult().intent;
        ChangeNickNameAt change = Robolectric.buildActivity(ChangeNickNameAt.class, request).setup().get();
        ((EditText) change.findViewById(R.id.etNickName)).setText("夜读人");
        change.findViewById(R.id.tvTitleRight).performClick();
        // Robolectric does not carry a result from one built activity to another on its own, so
        // the change screen's result is handed back to UserInfoAt here.
        shadowOf(at).receiveResult(request, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // Saving sends the new name; the wait ends only when UserManager's user info holds it.
        at.findViewById(R.id.mSureBtn).performClick();
        await(() -> "夜读人".equals(UserManager.INSTANCE.getUserInfo().nickname));
    }

    @Test
    public void vipOrderStaysUnpaidAndIsListed() throws Exception {
        logIn(true, "reader03", "secret03");
        FunUtils.INSTANCE.setTmp_vip("1");
        org.robolectric.android.controller.ActivityController<VipAt> vip = Robolectric.buildActivity(VipAt.class).setup();
        VipAt at = vip.get();
        // Waits for the plans to load into the view model's list before ordering.
        await(() -> at.viewModel.getObservableList().size() > 0);
        ((AtVipBinding) at.binding).protocolView.performClick();
        await(() -> at.viewModel.getOrderId() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(at).getNextStartedActivity().getAction());
        // The confirmation dialog appears only after the screen is paused and resumed, as when the
        // user comes back to it.
        vip.pause().resume();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(sure instanceof VipPaySureDialog);
        sure.findViewById(R.id.tvFun).performClick();
        // The dialog's tvFun button leads to the order list.
        assertEquals(MineOrderAt.class.getName(), shadowOf(at).getNextStartedActivity().getComponent().getClassName());
        MineOrderAt orders = Robolectric.buildActivity(MineOrderAt.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The order is listed once, yet neither XsApp.isVip nor the user's is_vip turns on,
        // because nothing was paid.
        assertTrue(!XsApp.isVip && UserManager.INSTANCE.getUserInfo().is_vip == 0);
    }

    @Test
    public void inviteCodeEntered() throws Exception {
        logIn(true, "reader04", "secret04");
        // The first account's own code is read from its invite screen once it has loaded.
        TextView own = Robolectric.buildActivity(InviteCodeAt.class).setup().get().findViewById(R.id.ivMineCode);
        await(() -> own.getText().length() > 0);
        String code = own.getText().toString();
        UserManager.INSTANCE.logout();
        logIn(true, "reader05", "secret05");
        InviteCodeAt at = Robolectric.buildActivity(InviteCodeAt.class).setup().get();
        // The title's right button opens the dialog for entering a code.
        at.findViewById(R.id.tvTitleRight).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etCode)).setText(code);
        input.findViewById(R.id.tvSure).performClick();
        // Binding succeeds when InviteCodeBindDialog2 appears, and the code is then expected under
        // the inviteCode preference.
        await(() -> ShadowDialog.getLatestDialog() instanceof InviteCodeBindDialog2);
        assertEquals(code, SPUtils.getInstance().getString("inviteCode"));
    }

    @Test
    public void inviteCodeBackArrowCloses() {
        // This test needs neither a login nor a server answer.
        InviteCodeAt at = Robolectric.buildActivity(InviteCodeAt.class).setup().get();
        at.findViewById(R.id.ivTitleLeft).performClick();
        assertTrue(at.isFinishing());
    }

    @Test
    public void settingsCacheCleared() throws Exception {
        // A 4096-byte file in Glide's disk cache directory gives the cache something to clear.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        SettingAt at = Robolectric.buildActivity(SettingAt.class).setup().get();
        SettingsItemView cache = at.findViewById(R.id.vw_cleanSv);
        cache.performClick();
        // No idling happens between the click and these checks. So clearing and the size shown as
        // 0B are expected to happen within the click itself.
        assertTrue(!cached.exists());
        assertEquals("0B", cache.getDesc());
    }
}
