/*
 * Tests the unpaid-bill list screen and holds static helpers that other payment tests share. start
 * records the controller of every screen it builds so destroyStarted can tear them down.
 * waitForOrder polls the stub backend's order list, weChatAnswers builds the intent a WeChat
 * client would deliver, and waitForBills polls the list's row count. The tests cover listing bills
 * and refreshing to the empty layout, the login prompt when no user is cached, and a recycled row
 * that must not pay a stale bill.
 */
package com.talnolin.smartyt.modules.main.homepage.services.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnolin.smartyt.R;
import com.talnolin.smartyt.TestSupport;
import com.talnolin.smartyt.biz.LoginCacheBiz;
import com.talnolin.smartyt.biz.PaymentBiz;
import com.talnolin.smartyt.entity.payment.BillEnt;
import com.talnolin.smartyt.entity.payment.PaymentEnt;
import com.talnolin.smartyt.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    /**
     * This list is static and shared by every test class that calls start, and only destroyStarted
     * empties it, so each of those classes must call destroyStarted when it finishes.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.resetBackend();
        TestSupport.loginAsSeedUser();
    }

    @After
    public void tearDown() {
        destroyStarted();
    }

    /** 打开界面并记下，测试结束时销毁 */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, resume and visible before it is
        // recorded.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** 销毁本测试打开的界面：它们的支付结果接收者随之注销，收不到后面测试的广播 */
    public static void destroyStarted() {
        // Each controller is destroyed before the list is cleared, so a screen left over from an
        // earlier test is destroyed too.
        for (ActivityController<?> controller : STARTED) {
            controller.destroy();
        }
        STARTED.clear();
    }

    @Test
    public void listsTheUnpaidBillsAndRefreshesToTheEmptyLayout() {
        final PaymentActivity a = start(PaymentActivity.class, null);
        final ListView list = waitForBills(a, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2024-06", ((TextView) row.findViewById(R.id.tv_payment_bill_month)).getText().toString());
        // The row shows the bill month and its amount formatted with the currency sign and two
        // decimals.
        assertEquals("¥558.30", ((TextView) row.findViewById(R.id.tv_payment_bill_money)).getText().toString());

        // 账单在别处付清后下拉刷新：列表为空
        PaymentEnt order = new PaymentEnt();
        order.userId = "1";
        order.billId = "4";
        // The order for bill 4 is created straight through PaymentBiz instead of through the UI,
        // and then the stub marks it paid, so the bill counts as paid by another route.
        String payOrderId = new PaymentBiz(a).createPaymentOrder(order).retObj.payOrderId;
        TestSupport.backend("/stub/wxpaid?payOrderId=" + payOrderId);
        // Refresh reloads the list; with no unpaid bills left, the list view is hidden, the empty
        // layout is shown and the now_notdata toast appears.
        a.onRefresh();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return a.findViewById(R.id.ll_list_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(a.getString(R.string.now_notdata), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLoginItAsksForLoginAndARefusalClosesIt() {
        // Clearing the login cache before the screen is built means the screen finds no user when
        // it is created.
        LoginCacheBiz.clearCache(RuntimeEnvironment.getApplication());
        PaymentActivity a = start(PaymentActivity.class, null);
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.talnolin.smartyt.modules.login.LoginActivity", login.intent.getComponent().getClassName());
        // Login is requested for a result with request code 100 and login_type 1.
        assertEquals(100, login.requestCode);
        assertEquals(1, login.intent.getIntExtra("login_type", 0));
        // A RESULT_OK result with login_result false counts as a refusal, so the screen finishes.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("login_result", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRecycledRowInPaymentDoesNotPayTheOldBill() {
        // Collects every bill that the adapter passes to onPayment.
        final List<BillEnt> paid = new ArrayList<>();
        BillAdapter adapter = new BillAdapter(RuntimeEnvironment.getApplication());
        adapter.setOnPaymentListener(new BillAdapter.OnPaymentListener() {
            public void onPayment(BillEnt bill) {
                paid.add(bill);
            }

            public void onLookPaymentDetails(BillEnt bill) {
            }
        });
        BillEnt unpaid = new BillEnt();
        unpaid.id = 4;
        BillEnt paying = new BillEnt();
        paying.id = 8;
        // The second bill is in the PAYMENT_FAILED state, unlike the first.
        paying.payState = BillEnt.PayState.PAYMENT_FAILED;
        adapter.setData(Arrays.asList(unpaid));
        // The row is built for bill 4 and then reused as the convertView for bill 8, so the click
        // goes through a recycled row; no bill may reach onPayment.
        View row = adapter.getView(0, null, null);
        adapter.setData(Arrays.asList(paying));
        adapter.getView(0, row, null).findViewById(R.id.btn_payment_pay).performClick();
        assertTrue(paid.isEmpty());
    }

    public static void installWeChat() {
        // Installs a package under the WeChat package name in Robolectric's package manager, with
        // a signature, so checks for an installed client find one.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** 等待下单完成，返回支付单（payOrderId、prepayId） */
    public static JsonObject waitForOrder() {
        // A one-element array lets the anonymous condition store the parsed orders where this
        // method can read them after the wait.
        final JsonArray[] orders = new JsonArray[1];
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                // Each poll fetches the stub's state again and reads its payOrders array, until
                // that array holds at least one order.
                orders[0] = JsonParser.parseString(TestSupport.backend("/stub/state")).getAsJsonObject().getAsJsonArray("payOrders");
                return orders[0].size() > 0;
            }
        });
        // Returns the last element of payOrders.
        return orders[0].get(orders[0].size() - 1).getAsJsonObject();
    }

    /** 微信客户端的支付结果，按微信的方式打开 WXPayEntryActivity */
    public static WXPayEntryActivity weChatAnswers(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle extras = new Bundle();
        // toBundle writes the response's fields, including errCode and prepayId, into the extras.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // The _mmessage extras name the WeChat package as the sender, and the response extras are
        // added to the same intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        // Building and setting up the activity makes it handle the answer intent during creation.
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    public static ListView waitForBills(Activity a, final int count) {
        // The list is looked up by the id can_content_view, so any screen passed in must use that
        // id for its list.
        final ListView list = (ListView) a.findViewById(R.id.can_content_view);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean done() {
                return list.getAdapter().getCount() == count;
            }
        });
        return list;
    }
}
