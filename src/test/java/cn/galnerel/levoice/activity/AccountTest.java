/*
 * Drives the account screens end to end against StandInServers with a real ConnectionService. Each
 * test starts logged out: SpUtil's static session fields are reset before and after, AsyncTasks
 * run on an executor owned by the test, and the service is built fresh. Screens are reached the
 * way a user reaches them, from IndexActivity's tabs or its login prompt, then filled in and
 * clicked. Network results arrive asynchronously, so the tests wait on toasts, finishing
 * activities or fields through LooperWaits, then check both the server's User record and the
 * stored session.
 */
package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.galnerel.levoice.LooperWaits.settle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.SpUtil;
import cn.galnerel.levoice.message.ResponseMessage;
import cn.galnerel.levoice.service.ConnectionService;
import cn.galnerel.levoice.LooperWaits;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.StandInServers;
import server.StandInServersRule;
import server.Store.User;

/** Log in, third-party log in, register, find and change password, bind a phone, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Wraps every test so StandInServers is available to it.
     */
    @Rule
    public StandInServersRule servers = new StandInServersRule();

    /**
     * Built with the application, so later getInstance calls anywhere in the app return this same
     * instance.
     */
    private final SpUtil settings = SpUtil.getInstance(RuntimeEnvironment.getApplication());
    private ServiceController<ConnectionService> service;
    /** The AsyncTasks' serial thread, owned here: the 60 s code countdowns must not hold up the next test's tasks. */
    private final ExecutorService tasks = Executors.newSingleThreadExecutor();

    @Before
    public void loggedOut() {
        // Must happen before any AsyncTask is run, so every task of this test lands on the
        // executor shut down in stopService.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        forget();
        // Created and started as the application would, so logins have a chat connection to go
        // online through; destroyed after each test.
        service = Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
    }

    /** SpUtil keeps its preferences in static fields: the session and switches go back to a fresh install's. */
    private void forget() {
        // The switches the settings test flips are set to known values, so that test can rely on
        // its starting state.
        settings.setIsPushRoomChat(true);
        settings.setSlientMode(false);
        settings.setLogin(false);
        settings.setAccount("");
        settings.setAccountPwd("");
        settings.setAccountType(0);
        settings.setUserToken("");
        settings.setUserId("");
        settings.setUserName("");
        settings.setUserPhone("");
    }

    @After
    public void stopService() throws Exception {
        // shutdownNow interrupts the running task, such as a code countdown; up to 5 s is allowed
        // for it to stop.
        tasks.shutdownNow();
        tasks.awaitTermination(5, TimeUnit.SECONDS);
        // Runs what the tasks posted to the main thread before the service is destroyed and the
        // session reset.
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();
        forget();
    }

    /** A registered user whose session this phone holds, as a login would leave it. */
    private User loggedIn(String phone) {
        // The password old123 is what the change-password test types as the correct old one.
        User u = StandInServers.addUser(phone, "old123", "老用户");
        settings.setLogin(true);
        // Type 3 is the value the registration test expects after a phone registration, and the
        // account is the hhpid as that test asserts, so this matches a session left by
        // registering.
        settings.setAccountType(3);
        settings.setAccount(u.hhpid);
        settings.setAccountPwd(u.password);
        settings.setUserToken(u.token);
        settings.setUserId(u.hhpid);
        settings.setUserPhone(phone);
        return u;
    }

    /** IndexActivity as the app opens it; a tap on a row of its Personal tab. */
    private static IndexActivity index;

    private static <T extends Activity> T fromPersonalTab(int row, Class<T> type) {
        // The new IndexActivity is kept in the static field so the settings test can later hand it
        // the logout result.
        index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.lv_index_personalTab).performClick();
        settle(300);
        // The fragment's view exists only after the tab is clicked and the main looper has run for
        // 300 ms.
        index.personalFragment.getView().findViewById(row).performClick();
        return start(index, type);
    }

    private static void toast(String text) throws Exception {
        // Polls every 100 ms for up to 15 s until the latest toast has exactly this text.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        LooperWaits.await(15000, 100, condition);
    }

    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // Consumes the queued intent, checks its target class, and builds the activity from that
        // intent so its extras reach the new screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** IndexActivity as the app opens it; the News tab's mail row asks a logged-out user to log in or register. */
    private static Activity fromLoginPrompt(int button, Class<? extends Activity> type) {
        // A local IndexActivity that hides the static one; flows started from here are never
        // handed back to it.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.lv_index_newsTab).performClick();
        settle(300);
        // A logged-out user tapping the mail row gets a prompt dialog; the left button leads to
        // login and the right one to registration.
        index.newsFragment.getView().findViewById(R.id.news_privateRl).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(button).performClick();
        return start(index, type);
    }

    @Test
    public void registerWithSmsCodeSetsPasswordAndLogsIn() throws Exception {
        RegisterActivity register = (RegisterActivity) fromLoginPrompt(R.id.lv_dlg_rightBtn, RegisterActivity.class);
        register.findViewById(R.id.lv_register_phone_area_tv).performClick();
        // The area picker is shown as a ListView inside loadingDialog; position 1 selects the
        // country code 852, checked on the screen and later on the server's user.
        ListView areas = (ListView) register.loadingDialog.getContentView();
        areas.performItemClick(null, 1, 1);
        assertEquals("852", register.countryCode);
        // the agreement page, from the app's assets
        register.findViewById(R.id.lv_register_agreementTv).performClick();
        // The agreement opens in a dialog whose WebView loads a local asset page.
        Dialog rule = ShadowDialog.getLatestDialog();
        WebView page = (WebView) rule.findViewById(R.id.hh_ruleDialog_webView);
        assertEquals("file:///android_asset/hh_register_rule.html", shadowOf(page).getLastLoadedUrl());
        rule.findViewById(R.id.hh_ruleDialog_closeBtn).performClick();
        assertFalse(rule.isShowing());
        type(register, R.id.lv_register_phone_et, "13900000009");
        register.findViewById(R.id.lv_register_get_authcode_btn).performClick();
        // letterCode is set once the code request has returned.
        await(() -> register.letterCode != null);
        // The code button stays unclickable while the countdown runs.
        assertTrue(!register.getCodeBtn.isClickable());
        // The code the server recorded for this phone is the one that passes.
        type(register, R.id.lv_register_authcode_et, StandInServers.lastCode("13900000009"));
        register.findViewById(R.id.lv_register_next_btn).performClick();
        // The next step starts only after the server has created the user, so the user is looked
        // up after this wait.
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        User u = StandInServers.user("13900000009");
        assertEquals("852", u.countrynum);
        SetPasswordActivity setPassword = start(register, SetPasswordActivity.class);
        type(setPassword, R.id.lv_setpassword_nickname_et, "新人");
        type(setPassword, R.id.lv_setpassword_new_password_et, "abc123");
        type(setPassword, R.id.lv_setpassword_again_et, "abc123");
        setPassword.findViewById(R.id.lv_setpassword_complete_btn).performClick();
        // The screen finishes once the name and password are saved and the login with them has
        // gone through.
        await(setPassword::isFinishing);
        assertEquals("新人", u.name);
        assertEquals("abc123", u.password);
        assertTrue(StandInServers.isOnline(u.hhpid));
        assertEquals(Activity.RESULT_OK, shadowOf(setPassword).getResultCode());
        assertTrue(settings.isLogin());
        assertEquals(u.token, settings.getUserToken());
        assertEquals(u.hhpid, settings.getAccount()); // SetPasswordClickListener logs in with the new hhpid
        assertEquals(3, settings.getAccountType());
    }

    @Test
    public void loginWithAccountAndPasswordOverTcp() throws Exception {
        User u = StandInServers.addUser("13900000001", "pw1234", "老用户");
        LoginActivity login = (LoginActivity) fromLoginPrompt(R.id.lv_dlg_leftBtn, LoginActivity.class);
        type(login, R.id.lv_login_accounts_et, u.phone);
        type(login, R.id.lv_login_password_et, "wrong");
        login.findViewById(R.id.lv_login_login_btn).performClick();
        // A wrong password gives this toast and leaves the session logged out with the screen
        // still open.
        toast("密码错误");
        assertTrue(!settings.isLogin() && !login.isFinishing());
        type(login, R.id.lv_login_password_et, "pw1234");
        login.findViewById(R.id.lv_login_login_btn).performClick();
        await(login::isFinishing);
        assertTrue(settings.isLogin() && StandInServers.isOnline(u.hhpid));
        assertEquals(u.token, settings.getUserToken());
        // A password login stores the typed phone as the account, where registration stores the
        // hhpid.
        assertEquals(u.phone, settings.getAccount());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** Logged in from the market's enter-room prompt, the own profile is loaded without opening 我的. */
    @Test
    public void loginFromTheMarketEntersOwnRoomAsMasterWithOwnName() throws Exception {
        User u = StandInServers.addUser("13900000011", "pw1234", "房主");
        server.Store.Room room = StandInServers.addRoom(u, "我的房间", 0);
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = controller.get();
        ListView list = ((PullToRefreshListView) index.marketFragment.getView()
                .findViewById(R.id.hh_market_list_rf_listview)).getRefreshableView();
        // Waits for the market list to report two rows; position 1 is taken as the room added
        // above.
        await(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).findViewById(R.id.lv_marketItemInroomRl).performClick();
        // Not logged in, entering a room asks to log in first; the left button starts
        // LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_dlg_leftBtn).performClick();
        // Stops IndexActivity as if the login screen covered it, and resumes it after the login.
        controller.pause().stop();
        LoginActivity login = start(index, LoginActivity.class);
        type(login, R.id.lv_login_accounts_et, u.phone);
        type(login, R.id.lv_login_password_et, "pw1234");
        login.findViewById(R.id.lv_login_login_btn).performClick();
        await(login::isFinishing);
        controller.restart().resume();
        // Waits for the profile load to fill in the user id after the login.
        await(() -> u.hhpid.equals(settings.getUserId()));

        list.getAdapter().getView(1, null, list).findViewById(R.id.lv_marketItemInroomRl).performClick();
        await(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent enter = shadowOf(index).getNextStartedActivity();
        // The room's owner enters as master.
        assertEquals("master", enter.getStringExtra("roleType"));
        RoomChatActivity chat = Robolectric.buildActivity(RoomChatActivity.class, enter).setup().get();
        assertTrue(chat.isMaster);
        User guest = StandInServers.addUser("13900000012", "guest1", "客人");
        // The guest enters the room over HTTP first, then opens its own connection as Peer;
        // try-with-resources closes it.
        ChatTestBase.post("c=market&a=enter", "hhptoken", guest.token, "roomid", room.id);
        try (ChatTestBase.Peer peer = new ChatTestBase.Peer(guest, "guest1")) {
            type(chat, R.id.lv_content_inputEdit, "大家好");
            chat.findViewById(R.id.lv_content_inputSend).performClick();
            ResponseMessage got = (ResponseMessage) peer.read("17,1");
            // The owner's message reaches the guest with the owner's name from the loaded profile;
            // the tag is the failure message.
            assertTrue(got.getTag(), got.getTag().contains("\"nickName\":\"房主\""));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void weiboQqAndWeixinLogInAsTheirLocalUsers() throws Exception {
        int[] buttons = {R.id.lv_login_weibo_tv, R.id.lv_login_qq_tv, R.id.lv_login_weichat_tv};
        String[] names = {"微博用户", "QQ用户", "微信用户"};
        // Each third-party button is paired with the local user's name and the account type it
        // should store.
        int[] types = {1, 2, 4};
        for (int i = 0; i < 3; i++) {
            // The previous round logged in; without logging out, the news row would not show the
            // login prompt.
            settings.setLogin(false);
            LoginActivity login = (LoginActivity) fromLoginPrompt(R.id.lv_dlg_leftBtn, LoginActivity.class);
            login.findViewById(buttons[i]).performClick();
            await(login::isFinishing);
            User u = null;
            // The server created the user under this name; the last match is kept.
            for (User each : StandInServers.users()) if (names[i].equals(each.name)) u = each;
            assertNotNull(names[i], u);
            assertTrue(settings.isLogin() && StandInServers.isOnline(u.hhpid));
            assertEquals(u.token, settings.getUserToken());
            assertEquals(types[i], settings.getAccountType());
        }
    }

    @Test
    public void findPasswordBySmsCodeThenLogsIn() throws Exception {
        User u = StandInServers.addUser("13900000002", "forgot", "老用户");
        LoginActivity login = (LoginActivity) fromLoginPrompt(R.id.lv_dlg_leftBtn, LoginActivity.class);
        login.findViewById(R.id.lv_login_forget_btn).performClick();
        FindPasswordActivity find = start(login, FindPasswordActivity.class);
        type(find, R.id.lv_find_password_phone_et, u.phone);
        find.findViewById(R.id.lv_find_password_get_authcode_btn).performClick();
        await(() -> find.authCode != null);
        assertTrue(!find.getAuthCodeBtn.isClickable());
        String code = StandInServers.lastCode(u.phone);
        // Picks a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(find, R.id.lv_find_password_input_authcode_et, code.equals("000000") ? "111111" : "000000");
        type(find, R.id.lv_find_password_input_new_password_et, "new456");
        type(find, R.id.lv_find_password_input_password_again_et, "new456");
        find.findViewById(R.id.lv_find_password_complete_btn).performClick();
        toast("验证码错误");
        // A rejected code leaves the stored password unchanged.
        assertEquals("forgot", u.password);
        type(find, R.id.lv_find_password_input_authcode_et, code);
        find.findViewById(R.id.lv_find_password_complete_btn).performClick();
        await(find::isFinishing);
        assertEquals("new456", u.password);
        assertTrue(settings.isLogin() && StandInServers.isOnline(u.hhpid));
        assertEquals(u.phone, settings.getAccount());
        // After the reset, the new password is stored for the next automatic login.
        assertEquals("new456", settings.getAccountPwd());
    }

    @Test
    public void changePasswordFromSettingsThenLogsInAgain() throws Exception {
        User u = loggedIn("13900000003");
        SettingActivity setting = fromPersonalTab(R.id.lv_personal_settingIv, SettingActivity.class);
        setting.findViewById(R.id.lv_setting_modifyPwdRl).performClick();
        ModifyPwdActivity modify = start(setting, ModifyPwdActivity.class);
        // The wrong old password is tried first and must be refused with a toast.
        type(modify, R.id.lv_modify_pwd_oldPwdEdit, "bad");
        type(modify, R.id.lv_modify_pwd_newPwdEdit, "new789");
        type(modify, R.id.lv_modify_pwd_newPwdOkEdit, "new789");
        modify.findViewById(R.id.lv_modify_pwd_submitBtn).performClick();
        toast("原密码错误");
        type(modify, R.id.lv_modify_pwd_oldPwdEdit, "old123");
        modify.findViewById(R.id.lv_modify_pwd_submitBtn).performClick();
        await(modify::isFinishing);
        assertEquals("new789", u.password);
        assertEquals("new789", settings.getAccountPwd());
        assertTrue(StandInServers.isOnline(u.hhpid));
    }

    @Test
    public void bindPhoneFromMyInfo() throws Exception {
        // Logged in with an empty phone, so the info screen offers binding one.
        User u = loggedIn("");
        MyInfoActivity info = fromPersonalTab(R.id.lv_personal_myInfoRl, MyInfoActivity.class);
        info.findViewById(R.id.lv_myinfo_bound_phone_tv).performClick();
        // Peeking keeps the intent queued for start() below; it is saved to hand the bind result
        // back to MyInfoActivity.
        Intent asked = shadowOf(info).peekNextStartedActivityForResult().intent;
        RegisterActivity bind = start(info, RegisterActivity.class);
        // RegisterActivity opened for binding hides the agreement link.
        assertTrue(bind.boundMode);
        assertFalse(bind.findViewById(R.id.lv_register_agreementTv).isShown());
        type(bind, R.id.lv_register_phone_et, "13900000004");
        bind.findViewById(R.id.lv_register_get_authcode_btn).performClick();
        await(() -> bind.letterCode != null);
        type(bind, R.id.lv_register_authcode_et, StandInServers.lastCode("13900000004"));
        bind.findViewById(R.id.lv_register_next_btn).performClick();
        await(bind::isFinishing);
        assertEquals("13900000004", u.phone);
        // The result the bind screen sets is handed back by hand through receiveResult, as the
        // framework would, so MyInfoActivity shows the new phone.
        assertEquals(56, shadowOf(bind).getResultCode());
        shadowOf(info).receiveResult(asked, 56, shadowOf(bind).getResultIntent());
        TextView phone = info.findViewById(R.id.lv_myinfo_phone_tv);
        assertEquals("13900000004", phone.getText().toString());
        assertEquals(android.view.View.VISIBLE, phone.getVisibility());
    }

    @Test
    public void settingsSwitchesCacheUpdateAboutUsAndLogOut() throws Exception {
        User u = loggedIn("13900000005");
        SettingActivity setting = fromPersonalTab(R.id.lv_personal_settingIv, SettingActivity.class);
        assertFalse("no update check found a new version", setting.findViewById(R.id.lv_setting_newVersionTv).isShown());
        // Clicking the accept-all row turns room push off, while the mute icon turns silent mode
        // on.
        setting.findViewById(R.id.lv_setting_acceptAllRl).performClick();
        setting.findViewById(R.id.lv_setting_muteIv).performClick();
        assertTrue(!settings.isPushRoomChat() && settings.isSlientMode());
        // Clicking the accept-all icon turns room push back on.
        setting.findViewById(R.id.lv_setting_acceptAllIv).performClick();
        assertTrue(settings.isPushRoomChat());

        // A file placed in AudioCacheManager's cache directory must be gone after clearing the
        // cache.
        java.io.File cached = new java.io.File(cn.galnerel.levoice.audio.AudioCacheManager.cacheDir, "old.amr");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        setting.findViewById(R.id.lv_setting_clearCacheRl).performClick();
        assertTrue(!cached.exists());
        toast("缓存清理成功");

        setting.findViewById(R.id.lv_setting_versionUpdateRl).performClick();
        toast("已是最新版本");

        setting.findViewById(R.id.lv_setting_aboutUsRl).performClick();
        AboutUsActivity about = start(setting, AboutUsActivity.class);
        about.findViewById(R.id.lv_aboutUs_telLl).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        // The about page dials the phone number from its string resources directly, with
        // ACTION_CALL.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + about.getString(R.string.lv_aboutUs_telNum), dial.getDataString());

        setting.findViewById(R.id.lv_setting_loginOrUnloginRl).performClick();
        // The right button of the confirmation dialog confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.lv_dlg_rightBtn).performClick();
        assertTrue(setting.isFinishing() && !settings.isLogin());
        assertEquals("", settings.getUserToken());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // Logging out starts ConnectionService again, the next queued service start.
        assertEquals(ConnectionService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The settings screen's result goes to the IndexActivity built in fromPersonalTab, which
        // then opens LoginActivity.
        shadowOf(index).receiveResult(setting.getIntent(), Activity.RESULT_OK, null);
        start(index, LoginActivity.class);
    }
}
