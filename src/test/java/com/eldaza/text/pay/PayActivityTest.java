/*
 * Walks a purchase through the app's pay screen and the SDK's pay activity. setUp runs AsyncTasks
 * inline, installs the payment app's package and saves a price config of 6. payAndReturn presses
 * the pay button, picks the first payment method, confirms in the SDK screen and resumes that
 * screen as after coming back. The two tests differ in the SDK's paid switch, and they check the
 * preferences, the saved PayInfo and the screen's error text.
 */
package com.eldaza.text.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.dalrerio.pay66.HttpMethodNDK;
import com.dalrerio.pay66.ui.PayDialogFragment;
import com.dalrerio.pay66.ui.view.FrgDialogPayView;
import com.eldaza.text.R;
import com.eldaza.text.data.remote.PayInfo;
import com.eldaza.text.data.remote.TextConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The purchase as a user makes it: price, pay button, Alipay, the SDK's pay screen, back again. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * These are the default shared preferences, where the app records the purchase state.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // AsyncTasks run on the calling thread, so idle() alone lets them finish.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Installing a package under this name makes the payment app appear present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        TextConfig config = new TextConfig();
        config.setAmount(6);
        config.setPayVisible(true);
        config.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
            }
        });
        // Runs queued main-thread work so the config save completes before a test builds the
        // screen.
        idle();
    }

    @After
    public void tearDown() {
        // The paid switch is static SDK state, so it is reset here, or it would carry into the
        // next test.
        HttpMethodNDK.setPaidForTest(false);
    }

    /** Pays 6.00 by Alipay and comes back from the payment app to the SDK's pay screen. */
    private com.dalrerio.pay66.PayActivity payAndReturn(PayActivity activity) {
        Button pay = activity.findViewById(R.id.btnPay);
        // The configured amount of 6 is shown with two decimals.
        assertEquals("永久解锁 ￥6.00", pay.getText().toString());
        pay.performClick();
        // Picks the first entry of the payment method dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // The SDK's screen is built from the intent the pay screen started.
        ActivityController<com.dalrerio.pay66.PayActivity> sdk = Robolectric.buildActivity(
                com.dalrerio.pay66.PayActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        idle();
        findButton(sdk.get(), "确认支付").performClick();
        idle();
        // Pausing then resuming is how leaving for the payment app and returning looks to the SDK
        // screen.
        sdk.pause().resume();
        idle();
        return sdk.get();
    }

    @Test
    public void unpaidOrderEndsNotPaidAndUnlocksNothing() {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        idle();
        com.dalrerio.pay66.PayActivity sdk = payAndReturn(activity);
        PayDialogFragment dialog = (PayDialogFragment) sdk.getFragmentManager().findFragmentByTag("payDialogFragment");
        ((FrgDialogPayView) dialog.getView()).getNotPayBtn().performClick();
        idle();

        // Nothing is unlocked, and the pay screen shows the cancel message.
        assertFalse(prefs.getBoolean("isPayed", false));
        assertEquals("用户取消支付", ((TextView) activity.findViewById(R.id.tvError)).getText().toString());
    }

    @Test
    public void reportedPaymentIsRecordedWhereTheAppReadsIt() {
        HttpMethodNDK.setPaidForTest(true);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class).setup().get();
        idle();
        payAndReturn(activity);

        assertTrue(prefs.getBoolean("isPayed", false));
        assertEquals("101", prefs.getString("payType", null));
        // The query listener fills this list; because AsyncTasks run inline, idle() is enough
        // before reading it.
        final List<PayInfo> saved = new ArrayList<>();
        BmobQuery<PayInfo> query = new BmobQuery<>();
        query.addWhereEqualTo("type", 101);
        query.findObjects(new FindListener<PayInfo>() {
            @Override
            public void done(List<PayInfo> list, BmobException e) {
                saved.addAll(list);
            }
        });
        idle();
        // Exactly one PayInfo of type 101 must exist, with the same order id as the one stored in
        // preferences.
        assertEquals(1, saved.size());
        assertEquals(prefs.getString("orderId", null), saved.get(0).getOrderId());
        assertTrue(activity.isFinishing());
    }

    private static Button findButton(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view instanceof Button) {
                return (Button) view;
            }
        }
        // Unlike tap, this returns null when no button matches, so a missing label shows up as a
        // NullPointerException at the caller.
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
