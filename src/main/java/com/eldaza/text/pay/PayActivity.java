/*
 * Runs the purchase screen. onCreate hides both pay buttons and queries the newest TextConfig;
 * when it arrives, the description and prices are filled in and each button is shown as its flag
 * allows. A click asks for AliPay or WeChat Pay, then createOrder asks pay66 for an order and
 * passes that order's id to Pay66.pay, parsing each JSON reply with Gson. Only a parsed successful
 * payment reaches onPaySuccess, which records the purchase and closes the screen. Every failure
 * along the way writes its message to errorText through showError.
 */
package com.eldaza.text.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

import com.dalrerio.pay66.Pay66;
import com.dalrerio.pay66.listener.CommonListener;
import com.dalrerio.pay66.utils.PayType;
import com.eldaza.text.R;
import com.eldaza.text.base.BaseActivity;
import com.eldaza.text.data.remote.PayInfo;
import com.eldaza.text.data.remote.TextConfig;
import com.eldaza.text.data.remote.User;
import com.eldaza.text.databinding.ActivityPayBinding;
import com.eldaza.text.util.DeviceUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The purchase screen for the paid themes. Prices come from the newest TextConfig; a button pays
 * through pay66, and only a payment that pay66 reports as successful is recorded: a PayInfo of
 * type 101, the one LoginActivity looks up, and the prefs isPayed, orderId and payType as
 * LoginActivity restores them from it.
 */
public class PayActivity extends BaseActivity {

    /** No pay66 app key ships with the app. */
    private static final String PAY66_APP_KEY = "";

    private ActivityPayBinding binding;
    /**
     * Null until the price query returns; the buttons stay hidden until then, so their click
     * handlers never see it null.
     */
    private TextConfig config;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PayActivity.class));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("解锁高级版");
        Pay66.init(PAY66_APP_KEY, getApplicationContext());
        binding.titleText.setText("解锁全部主题");
        binding.mailText.setText("邮箱：feedback@mail.example");

        // Hidden until prices are known; if the query fails they stay hidden.
        binding.payButton.setVisibility(View.GONE);
        binding.payYearButton.setVisibility(View.GONE);
        binding.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePayType(config.getAmount(), false);
            }
        });
        binding.payYearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePayType(config.getYearAmount(), true);
            }
        });

        BmobQuery<TextConfig> query = new BmobQuery<>();
        // Limit 1 with descending createdAt fetches only the most recent config.
        query.setLimit(1);
        query.order("-createdAt");
        query.findObjects(new FindListener<TextConfig>() {
            @Override
            public void done(List<TextConfig> list, BmobException e) {
                // The reply can arrive after the screen is closed; returning avoids touching its
                // views.
                if (isDestroyed()) {
                    return;
                }
                // Both an error and an empty result show the message and keep the buttons hidden.
                if (e != null || CollectionUtils.isEmpty(list)) {
                    showError("获取价格失败，请稍后再试");
                    return;
                }
                config = list.get(0);
                binding.messageText.setText(config.getPayDesc());
                // %.2f always prints two decimals, e.g. an amount of 6.0 shows as 6.00.
                binding.payButton.setText(String.format(Locale.CHINA, "永久解锁 ￥%.2f", config.getAmount()));
                binding.payYearButton.setText(String.format(Locale.CHINA, "一年 ￥%.2f", config.getYearAmount()));
                binding.payButton.setVisibility(config.isPayVisible() ? View.VISIBLE : View.GONE);
                binding.payYearButton.setVisibility(config.isYearVisible() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showError(String message) {
        binding.errorText.setText(message);
        binding.errorText.setVisibility(View.VISIBLE);
    }

    private void choosePayType(final double amount, final boolean year) {
        // Kept in the same order as the labels below, so which 0 maps to AliPay and 1 to WxPay.
        final String[] payTypes = {PayType.AliPay.name(), PayType.WxPay.name()};
        new AlertDialog.Builder(this)
                .setTitle("选择支付方式")
                .setItems(new String[]{"支付宝", "微信"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        createOrder(amount, year, payTypes[which]);
                    }
                })
                .show();
    }

    /**
     * pay66 takes the amount in fen, so 6.00 yuan is 600.
     */
    private void createOrder(final double amount, final boolean year, final String payType) {
        // Rounding instead of truncating matters for binary doubles: 5.99 * 100 is 598.999…, which
        // Math.round makes 599 while a plain cast would give 598.
        final int consume = (int) Math.round(amount * 100);
        Pay66.createOrder(consume, year ? "简记高级版(一年)" : "简记高级版", "解锁全部主题", new PayListener() {
            @Override
            public void onSuccess(String result) {
                PayOrder order = new Gson().fromJson(result, PayOrder.class);
                // A null parse gives a generic message; a false status or missing data shows the
                // server's msg.
                if (order == null || !order.status || order.data == null) {
                    showError(order == null ? "创建订单失败" : order.msg);
                    return;
                }
                final String orderId = order.data.orderId;
                // The same fen amount and the new order id are passed on to the payment.
                Pay66.pay(PayActivity.this, orderId, consume, payType, new PayListener() {
                    @Override
                    public void onSuccess(String result) {
                        PayResult payResult = new Gson().fromJson(result, PayResult.class);
                        // Anything but a parsed reply with status true is shown as an error and
                        // records nothing.
                        if (payResult != null && payResult.status) {
                            onPaySuccess(orderId, amount, year);
                        } else {
                            showError(payResult == null ? "支付失败" : payResult.msg);
                        }
                    }
                });
            }
        });
    }

    private void onPaySuccess(String orderId, double amount, boolean year) {
        PayInfo payInfo = new PayInfo();
        // With nobody logged in, the record keeps no user id.
        User user = BmobUser.getCurrentUser(User.class);
        if (user != null) {
            payInfo.setUserId(user.getObjectId());
        }
        payInfo.setDevice(DeviceUtil.getDeviceModelName());
        payInfo.setOrderId(orderId);
        payInfo.setVersion("1.6.0");
        payInfo.setType(101);
        payInfo.setAmount(amount);
        payInfo.setPayTime(System.currentTimeMillis());
        if (year) {
            // The L forces long arithmetic: 365 days is 31,536,000,000 ms, which would overflow an
            // int.
            payInfo.setPayEndTime(payInfo.getPayTime() + 365L * 24 * 60 * 60 * 1000);
        }
        // The prefs are written at once, whatever the outcome of the network save below; payType
        // stores the type number as text, "101".
        preferences.edit().putBoolean("isPayed", true)
                .putString("orderId", orderId)
                .putString("payType", String.valueOf(payInfo.getType()))
                .apply();
        payInfo.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                // A failed save is only logged; the user still sees success.
                if (e != null) {
                    Log.e("PayActivity", "save pay info error", e);
                }
            }
        });
        Toast.makeText(this, "支付成功，感谢支持", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Errors from pay66 (including a cancelled or unpaid order) only show their message.
     */
    private abstract class PayListener extends CommonListener {
        /**
         * Reports the error text; onStart and onCompleted do nothing, and each subclass supplies
         * onSuccess.
         */
        @Override
        public void onError(int code, String error) {
            showError(error);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onCompleted() {
        }
    }
}
