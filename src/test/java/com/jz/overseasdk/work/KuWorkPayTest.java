/*
 * Robolectric tests of paying through KuWork: pay creates an order on the backend and opens
 * KuWebCommonActivity on the pay URL for that order. The page's JavaScript bridge then drives the
 * Google Play purchase, its verification and notify calls, the close button and revenue tracking.
 * setUp logs a guest in and clears the results, so each test sees only pay answers. The pay helper
 * builds the page from the intent that was started, and js calls bridge methods by reflection as
 * the page script would. tearDown resets the BillingClient paid flag for the next test.
 */
package com.jz.overseasdk.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.jz.overseasdk.TestSupport;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.ui.activity.KuWebCommonActivity;
import com.jz.standin.BackendServer;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KuWorkPayTest {
    private BackendServer backend;
    private TestSupport.Game game;
    /**
     * The intent started by the last pay call; orderId() and the tests read its "load_url".
     */
    private Intent started;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        game = TestSupport.startGame();
        game.loginGuest();
        game.results.clear();
    }

    @After
    public void tearDown() {
        BillingClient.standInSetPaid(false);
        backend.stop();
    }

    /** KuWork.pay for the product at the price; the started pay page (null when none started). */
    private KuWebCommonActivity pay(String productId, int price) {
        KuPayInfo payInfo = new KuPayInfo();
        payInfo.setProductId(productId);
        payInfo.setProductName("Gems");
        payInfo.setPrice(price);
        payInfo.setCpOrderId("cp1");
        payInfo.setExt("ext1");
        KuRoleInfo role = new KuRoleInfo();
        role.setRoleID("r1");
        role.setServerID("s1");
        KuWork.getInstance().pay(game.activity, payInfo, role);
        // The wait ends either when a page is started, which also stores its intent, or when pay
        // is reported as failed.
        TestSupport.await(() -> (started = shadowOf(game.activity).getNextStartedActivity()) != null || game.has("pay false"));
        return started == null ? null : Robolectric.buildActivity(KuWebCommonActivity.class, started).setup().get();
    }

    private static WebView webView(KuWebCommonActivity page) {
        return (WebView) page.getWindow().getDecorView().findViewWithTag("webcommon_content_wv");
    }

    /** Calls the page's JS bridge as the page's script does. */
    private void js(KuWebCommonActivity page, String name, Object... args) throws Exception {
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("KuWebCommonActivity");
        // Every declared method with that name is called with the same arguments, and then the
        // test pauses so the effects can run.
        for (Method method : bridge.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, args);
            }
        }
        TestSupport.await(() -> true);
    }

    private void googlePay(KuWebCommonActivity page, String orderId, String productId) throws Exception {
        // The bridge takes its order and product as a JSON string, and the helper waits for any
        // pay result.
        js(page, "onGooglePay", "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId + "\"}");
        TestSupport.await(() -> game.results.stream().anyMatch(r -> r.startsWith("pay ")));
    }

    private String orderId() {
        // This is null when no order was created; otherwise the order id is the text after
        // "orderId=" in the page URL.
        return backend.lastParams("createOrder") == null ? null : started.getStringExtra("load_url").replaceAll(".*orderId=", "");
    }

    @Test
    public void payOrdersOpensThePageAndBuysOnGooglePlay() throws Exception {
        KuWork.getInstance().callExtMethod(game.activity, KuExtMethodInfo.priceCurrencyCode);
        // Before any product is known, the currency code is empty.
        assertTrue(game.has("priceCurrencyCode true "));
        BillingClient.standInAddProduct("t7gem", "EUR");

        KuWebCommonActivity page = pay("t7gem", 499);
        assertEquals("499", backend.lastParams("createOrder").get("price"));
        assertEquals("r1", backend.lastParams("createOrder").get("roleId"));
        assertEquals(game.user.getLoginToken(), backend.lastParams("createOrder").get("loginToken"));
        String url = started.getStringExtra("load_url");
        assertEquals(backend.baseUrl() + "/web/pay?orderId=" + orderId(), url);
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());

        // The purchase succeeds only with the paid flag set, and the notify request then carries
        // the same orderId and purchase token as the verify request.
        BillingClient.standInSetPaid(true);
        googlePay(page, orderId(), "t7gem");
        assertTrue(game.has("pay true"));
        assertEquals(orderId(), backend.lastParams("googlePayNotify").get("orderId"));
        assertEquals(backend.lastParams("googleOrderVerify").get("purchaseToken"), backend.lastParams("googlePayNotify").get("purchaseToken"));

        KuWork.getInstance().callExtMethod(game.activity, KuExtMethodInfo.priceCurrencyCode);
        // After the EUR product was bought, its currency code is reported.
        assertTrue(game.has("priceCurrencyCode true EUR"));
    }

    @Test
    public void pageBridgeShowsClosesAndReportsRevenue() throws Exception {
        KuWebCommonActivity page = pay("t7gem2", 499);
        View close = page.getWindow().getDecorView().findViewWithTag("webcommon_content_close_im");
        // The close button stays hidden until the page calls showCloseBtn.
        assertEquals(View.GONE, close.getVisibility());
        js(page, "showCloseBtn");
        assertEquals(View.VISIBLE, close.getVisibility());
        js(page, "hideCloseBtn");
        assertEquals(View.GONE, close.getVisibility());

        WebViewClient client = shadowOf(webView(page)).getWebViewClient();
        boolean[] proceedCancel = new boolean[2];
        client.onReceivedSslError(webView(page), new SslErrorHandler() {
            public void proceed() { proceedCancel[0] = true; }
            public void cancel() { proceedCancel[1] = true; }
        }, null);
        // An SSL error is cancelled and never allowed to proceed.
        assertEquals("[false, true]", Arrays.toString(proceedCancel));

        Adjust.trackedEvents().clear();
        // While a different URL is loaded, bridge calls do nothing: no Adjust event, no pay result
        // and no finish.
        client.onPageStarted(webView(page), "https://other.test/pay", null);
        js(page, "onPaySuccess", "499");
        js(page, "onGooglePay", "{\"orderId\":\"o1\",\"productId\":\"t7gem2\"}");
        assertTrue(Adjust.trackedEvents().isEmpty() && game.results.isEmpty() && !page.isFinishing());
        client.onPageStarted(webView(page), started.getStringExtra("load_url"), null);
        // Back on the pay URL, onPaySuccess "499" tracks the event "pay123" with revenue 4.99,
        // which is 499 / 100, and finishes the page.
        js(page, "onPaySuccess", "499");
        AdjustEvent event = Adjust.trackedEvents().get(0);
        assertEquals("pay123", event.getEventToken());
        assertEquals(4.99, event.getRevenue(), 1e-9);
        assertTrue(page.isFinishing());

        // A second page from the same intent checks that closePage finishes it.
        KuWebCommonActivity again = Robolectric.buildActivity(KuWebCommonActivity.class, started).setup().get();
        js(again, "closePage");
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusedOrderUnpaidPurchaseAndRefusedVerifyFailThePay() throws Exception {
        // A price of 0 gets the order refused, so no page starts and the only result is "pay
        // false".
        assertNull(pay("t7gem3", 0));
        assertEquals("[pay false]", game.results.toString());

        game.results.clear();
        BillingClient.standInAddProduct("t7gem3", "JPY");
        KuWebCommonActivity page = pay("t7gem3", 100);
        // Without the paid flag the purchase fails before verification.
        googlePay(page, orderId(), "t7gem3");
        assertEquals("[pay false]", game.results.toString());
        assertFalse(backend.requests().contains("googleOrderVerify"));

        game.results.clear();
        BillingClient.standInAddProduct("t7gem4", "JPY");
        BillingClient.standInSetPaid(true);
        // Buying t7gem4 against the t7gem3 order reaches verification, which is refused, so no
        // notify follows.
        googlePay(page, orderId(), "t7gem4");
        assertEquals("[pay false]", game.results.toString());
        assertTrue(backend.requests().contains("googleOrderVerify"));
        assertFalse(backend.requests().contains("googlePayNotify"));
    }
}
