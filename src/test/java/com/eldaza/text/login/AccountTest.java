/*
 * Exercises the account flows against Bmob's local backend: sign-up by email or by phone with its
 * SMS code, login with a wrong then a right password and the purchase it restores, password reset
 * by mail or SMS, the account statistics screen, and logout. The public static helpers await,
 * type, tap, signUp and save are imported by the other test classes. The Bmob listeners here
 * ignore their results, so steps act on real activities and then poll with await until the
 * asynchronous reply has taken effect. The @After method makes each test wait out any sync that a
 * login started.
 */
package com.eldaza.text.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.eldaza.text.App;
import com.eldaza.text.MainActivity;
import com.eldaza.text.R;
import com.eldaza.text.data.DataRepository;
import com.eldaza.text.data.local.Tag;
import com.eldaza.text.data.local.Text;
import com.eldaza.text.data.remote.PayInfo;
import com.eldaza.text.data.remote.User;
import com.eldaza.text.setting.SettingActivity;
import com.eldaza.text.sync.SyncMode;
import com.eldaza.text.user.UserActivity;
import com.eldaza.text.util.Md5Util;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, reset the password, the account screen and logging out, on the Bmob stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Polls the condition up to 300 times. Each round runs main-looper work due within the next 20
     * ms of looper time, then sleeps 10 ms of real time so background threads can reply. That
     * gives up to about 3 s of real sleep before the final assertion fails the test.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A sync that a login started runs on past the test otherwise, and the next one is refused. */
    @After
    public void syncEnds() throws InterruptedException {
        await(() -> !SyncMode.getCurrent().isEnabled());
    }

    /**
     * Sets the text directly, with no key events; the view at this id must be an EditText or the
     * cast throws.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the button that shows this text, as a user finds it. */
    public static void tap(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case, so
        // plain text views are caught too; the next line drops them.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !(view instanceof Button));
        // The first remaining Button in traversal order is clicked; if none is left, get(0) throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    /**
     * Creates and signs in an account without going through the screens. An account containing '@'
     * is stored as the email, and any other as the phone number. The listener ignores errors, so a
     * refused sign-up shows up as await failing after its polls. The returned user is the current
     * one, read back as User.
     */
    public static User signUp(String account, String password) throws InterruptedException {
        User user = new User();
        user.setUsername(account);
        user.setPassword(password);
        user.setEmail(account.contains("@") ? account : null);
        user.setMobilePhoneNumber(account.contains("@") ? null : account);
        user.signUp(new SaveListener<User>() {
            @Override
            public void done(User created, BmobException e) {
            }
        });
        await(() -> BmobUser.getCurrentUser() != null);
        return BmobUser.getCurrentUser(User.class);
    }

    /**
     * Saves any Bmob row and blocks until the save has given it an objectId. The same instance is
     * returned, and a failed save fails the test through await.
     */
    public static <T extends BmobObject> T save(T row) throws InterruptedException {
        row.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        await(() -> row.getObjectId() != null);
        return row;
    }

    /** The code in the latest text message the SMS stand-in logged. */
    private static String smsCode() throws InterruptedException {
        // Waits for at least one entry under that tag; the last entry is taken, so after a resend
        // the newest code is returned.
        await(() -> !ShadowLog.getLogsForTag("BmobSMS").isEmpty());
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("BmobSMS");
        String message = sent.get(sent.size() - 1).msg;
        // The code is taken as the message's last six characters; for example, a message ending in
        // 042517 gives "042517", with the leading zero kept.
        return message.substring(message.length() - 6);
    }

    /**
     * Waits for an alert that is not a progress dialog. ProgressDialog extends AlertDialog, so the
     * spinner shown while a request runs would otherwise be returned before the result alert
     * appears.
     */
    private static String alertMessage() throws InterruptedException {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String latestToast() {
        // String.valueOf turns a missing toast into "null", so callers can use contains or equals
        // without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static DataRepository repository() {
        return App.getInstance().getDataRepository();
    }

    @Test
    public void registerWithEmail() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.etAccount, "a@b.com");
        // Typing an email keeps the SMS code row hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.vgCode).getVisibility());
        type(activity, R.id.etPassword, "secret1");
        tap(activity, "注册");
        await(activity::isFinishing);
        assertEquals("a@b.com", BmobUser.getCurrentUser().getEmail());
        // Registration also records the account in the default shared preferences under "account".
        assertEquals("a@b.com", PreferenceManager.getDefaultSharedPreferences(activity).getString("account", ""));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void registerWithPhoneInChinaNeedsTheSmsCode() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.etAccount, "13800000000");
        // Under the zh-CN locale, a phone number shows the code row.
        assertTrue(activity.findViewById(R.id.vgCode).isShown());
        type(activity, R.id.etPassword, "secret1");
        tap(activity, "发送验证码");
        String code = smsCode();
        // Adds one to the real code, wraps at a million and pads to six digits, so the typed code
        // always differs: 999999 gives 000000, and 012345 gives 012346.
        type(activity, R.id.etCode, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        tap(activity, "注册");
        assertEquals("验证码错误", alertMessage());
        // The rejected code leaves no one signed in, and the same screen is reused for the retry
        // below.
        assertNull(BmobUser.getCurrentUser());

        type(activity, R.id.etCode, code);
        tap(activity, "注册");
        await(activity::isFinishing);
        assertEquals("13800000000", BmobUser.getCurrentUser().getMobilePhoneNumber());
    }

    @Test
    public void loginRetriesWithTheMd5AndRestoresTheAccountsPurchase() throws Exception {
        PayInfo payInfo = new PayInfo();
        // The account's stored password is the MD5 of secret1, while the screen is later given
        // secret1 itself, so the successful login depends on the screen also trying the MD5 form.
        payInfo.setUserId(signUp("c@d.com", Md5Util.encrypt("secret1")).getObjectId());
        payInfo.setType(101);
        payInfo.setOrderId("o1");
        save(payInfo);
        // Clears the session so the login screen starts signed out.
        BmobUser.logOut();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etAccount, "c@d.com");
        type(activity, R.id.etPassword, "secret2");
        tap(activity, "登录");
        // A password that matches neither form is refused with an alert, and no session is
        // created.
        assertTrue(alertMessage().startsWith("登录失败"));
        assertNull(BmobUser.getCurrentUser());

        type(activity, R.id.etPassword, "secret1");
        tap(activity, "登录");
        await(activity::isFinishing);
        assertEquals("c@d.com", BmobUser.getCurrentUser().getUsername());
        assertEquals("登录成功，欢迎您: c@d.com", latestToast());
        // The purchase saved for the account, type 101 with order o1, is copied into preferences
        // on login.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isPayed", false));
        assertEquals("o1", PreferenceManager.getDefaultSharedPreferences(activity).getString("orderId", ""));
    }

    @Test
    public void loginAnsweredAfterTheScreenWasLeftStillStartsTheSync() throws Exception {
        signUp("k@l.com", "secret1");
        BmobUser.logOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen is opened first so it can show the result; the login screen is destroyed
        // right after the tap, before Bmob answers.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        type(login.get(), R.id.etAccount, "k@l.com");
        type(login.get(), R.id.etPassword, "secret1");
        tap(login.get(), "登录");
        login.pause().stop().destroy();
        // The test takes the status row on the main screen being shown as the sign that the sync
        // started.
        await(() -> main.findViewById(R.id.vgStatus).isShown());
        assertEquals("k@l.com", BmobUser.getCurrentUser().getUsername());
    }

    @Test
    public void resetOutsideChinaTakesAPhoneAccountToTheMailPath() throws Exception {
        // There is no locale qualifier here, so the default locale applies; signUp stored no email
        // for this phone account.
        signUp("13900000000", "secret1");
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(activity, R.id.etAccount, "13900000000");
        // Outside zh-CN the code row stays hidden even for a phone number, and the reset ends in
        // the failure alert.
        assertEquals(View.GONE, activity.findViewById(R.id.vgCode).getVisibility());
        tap(activity, "重置");
        assertTrue(alertMessage().startsWith("重置密码失败"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void resetPasswordBySmsForAPhoneAndByMailOtherwise() throws Exception {
        signUp("13900000000", "secret1");
        signUp("e@f.com", "secret1");
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(activity, R.id.etAccount, "e@f.com");
        tap(activity, "重置");
        // A mail reset ends in a toast naming the address; waiting on it also lets that request
        // finish before the phone path starts.
        await(() -> latestToast().contains("e@f.com"));

        type(activity, R.id.etAccount, "13900000000");
        activity.findViewById(R.id.btnCode).performClick();
        type(activity, R.id.etCode, smsCode());
        type(activity, R.id.etPassword, "secret9");
        tap(activity, "重置");
        await(activity::isFinishing);
        // Signing out and in again with the new password shows that the reset changed the password
        // on the backend.
        BmobUser.logOut();
        User user = new User();
        user.setUsername("13900000000");
        user.setPassword("secret9");
        user.login(new SaveListener<User>() {
            @Override
            public void done(User loggedIn, BmobException e) {
            }
        });
        // There is no await here: the assertion relies on login having set the current user by the
        // time the call returns.
        assertEquals("13900000000", BmobUser.getCurrentUser().getUsername());
    }

    /**
     * Saves a note with a random uuid and waits, through toBlocking().single(), for the saved Text
     * the repository emits.
     */
    private static Text note(String content, String images, String attachment) {
        Text text = new Text();
        text.setUuid(UUID.randomUUID().toString());
        text.setContent(content);
        text.setImages(images);
        text.setLocalAttachment(attachment);
        return repository().saveText(text).toBlocking().single();
    }

    @Test
    public void accountScreenCountsNotesAndStorage() throws Exception {
        signUp("g@h.com", "secret1");
        // Adds two cloud images and one local attachment to this note.
        note("hello", "file:///cos/image/u/a_1048576.png|file:///cos/image/u/b_1048576.png", "/sd/report_k_2048.pdf");
        note("hi", null, null);
        // The third note is saved and deleted at once, so it must not be counted, leaving two
        // notes.
        repository().deleteText(note("gone", null, null).getId()).toBlocking().single();
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        // The counts are filled in asynchronously, so the test waits for the note count before
        // reading the rest.
        await(() -> ((TextView) activity.findViewById(R.id.tvCount)).getText().toString().equals("2"));
        // Seven is the character count of the remaining contents: hello has five characters and hi
        // has two.
        assertEquals("7", ((TextView) activity.findViewById(R.id.tvText)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tvPic)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvFile)).getText().toString());
        assertEquals("g@h.com", ((TextView) activity.findViewById(R.id.tvUser)).getText().toString());
        // 1 + (5 * 4 + 200) + (2 * 4 + 200) + 2 MB of images; the local attachment isn't in the cloud yet
        assertEquals("云存储空间已使用 2.10 MB", ((TextView) activity.findViewById(R.id.tvStorage)).getText().toString());
    }

    @Test
    public void logoutWaitsForTheSyncThenWarnsAndClearsTheAccount() throws Exception {
        signUp("i@j.com", "secret1");
        // An unsynced note, a tag and the purchase keys give logout something to warn about and
        // clear.
        note("unsynced", null, null);
        Tag tag = new Tag();
        tag.setName("work");
        repository().saveTag(tag).toBlocking().single();
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putBoolean("isPayed", true)
                .putString("orderId", "o1").apply();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentById(R.id.layout_settings);

        // With a sync running, logout is refused with a toast.
        SyncMode.getCurrent().startSync();
        settings.findPreference("logout").performClick();
        assertEquals("正在同步中，请稍后再试", latestToast());
        // Reuses the @After wait so the second attempt meets no running sync.
        syncEnds();

        settings.findPreference("logout").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("当前还有未同步云端的数据"));
        // Confirming the warning signs out and clears the notes, the tags and both purchase keys.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        assertNull(BmobUser.getCurrentUser());
        assertTrue(repository().listTexts().isEmpty());
        assertTrue(repository().listTags().isEmpty());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertFalse(prefs.contains("isPayed") || prefs.contains("orderId"));
    }
}
