/*
 * Robolectric tests of SDKqooAdapter, obtained from FusionSDK.createAdapter and then called
 * directly. Before each test, QooAppOpenSDK is set up through static setters: the signed-in user,
 * the product list and whether purchases are paid. Tests also call QooAppOpenSDK directly to make
 * purchases or list them. Every adapter callback is appended to results as "event success code
 * data", so a test checks what the game was told by position or by the last entry. initSDK in
 * setUp always makes entry 0, and tests that need the server start TestSupport's backend
 * themselves.
 */
package com.welbelix.fusionsdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.jz.overseasdk.TestSupport;
import com.jz.standin.BackendServer;
import com.qooapp.opensdk.QooAppOpenSDK;
import com.qooapp.opensdk.common.PaymentCallback;
import com.qooapp.opensdk.common.QooAppCallback;
import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SDKqooAdapterTest {
    /**
     * Entries read "event success code data", with data left empty when there is none, e.g. "init
     * true 0 ".
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private SDKqooAdapter adapter;

    /** Collects the stand-in's answers when a test asks it directly. */
    private static class Answer implements QooAppCallback, PaymentCallback {
        /**
         * Holds the last string passed to onSuccess or onComplete; errors and cancels leave it
         * null.
         */
        String ok;
        public void onSuccess(String s) { ok = s; }
        public void onComplete(String s) { ok = s; }
        public void onError(String s) { }
        public void onCancel() { }
    }

    @Before
    public void setUp() throws Exception {
        // QooAppOpenSDK's settings are static, so each test resets them: user u1, one product p1
        // priced in USD, purchases unpaid.
        QooAppOpenSDK.setStandInUser("u1");
        QooAppOpenSDK.setStandInProducts(products("USD"));
        QooAppOpenSDK.setStandInPaid(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = (SDKqooAdapter) FusionSDK.getInstance().createAdapter(activity,
                (event, success, code, data) -> results.add(event + " " + success + " " + code + " " + data));
        // Adds "init true 0 " as results[0].
        adapter.initSDK(activity);
    }

    private static JSONArray products(String currency) throws Exception {
        // The amount 2999.99 is expected to become product_micros 2999990000, that is, the amount
        // times 1,000,000.
        return new JSONArray().put(new JSONObject().put("product_id", "p1").put("name", "Gems")
                .put("description", "60 gems").put("amount", "2999.99").put("currency", currency));
    }

    private String last() {
        return results.get(results.size() - 1);
    }

    private JSONArray restored() throws Exception {
        Answer answer = new Answer();
        // restorePurchases answers with a JSON object whose data field is a JSON array string of
        // the purchases not yet consumed.
        QooAppOpenSDK.getInstance().restorePurchases(answer);
        return new JSONArray(new JSONObject(answer.ok).getString("data"));
    }

    @Test
    @Config(qualifiers = "ja")
    public void initUsesSavedLanguageElseSystemOne() {
        // With the ja device locale and no saved language, init chose ja_JP.
        assertEquals("init true 0 ", results.get(0));
        assertEquals("ja_JP", QooAppOpenSDK.getLocale());
        // The language set through the adapter is saved. Clearing the locale and initialising
        // again shows that init now prefers the saved one: tw gives zh_TW.
        adapter.callExtMethod(activity, "updataSDKLanguage", "tw");
        QooAppOpenSDK.setLocale("");
        adapter.initSDK(activity);
        assertEquals("zh_TW", QooAppOpenSDK.getLocale());
    }

    @Test
    @Config(qualifiers = "de")
    public void unknownLanguageCodesFallBackToEnglish() {
        // de has no mapping, so init chose en_US. fr maps to fr_FR, and an unknown code such as zz
        // falls back to en_US.
        assertEquals("en_US", QooAppOpenSDK.getLocale());
        adapter.callExtMethod(activity, "updataSDKLanguage", "fr");
        assertEquals("fr_FR", QooAppOpenSDK.getLocale());
        adapter.callExtMethod(activity, "updataSDKLanguage", "zz");
        assertEquals("en_US", QooAppOpenSDK.getLocale());
    }

    @Test
    public void loginStoresProductsHandsLoginInfoAndConsumesEveryPaidPurchase() throws Exception {
        BackendServer backend = TestSupport.startBackend();
        // Two paid purchases of p1 are made on QooAppOpenSDK before the adapter logs in. The
        // adapter's login is expected to consume both through the backend, as two
        // Notify/qooConsumeOrder requests, after which restorePurchases lists none.
        QooAppOpenSDK.setStandInPaid(true);
        QooAppOpenSDK.getInstance().login(new Answer(), activity);
        QooAppOpenSDK.getInstance().purchase(new Answer(), activity, "p1", "o1", "");
        QooAppOpenSDK.getInstance().purchase(new Answer(), activity, "p1", "o2", "");
        adapter.login(activity, "");
        // results[1] is the login answer. Its data after the prefix is a JSON object whose data
        // field is itself a JSON string holding user_id.
        JSONObject info = new JSONObject(results.get(1).substring("login true 0 ".length()));
        assertEquals("u1", new JSONObject(info.getString("data")).getString("user_id"));
        // Login also stores the product list in FusionSDK.
        JSONObject product = FusionSDK.getInstance().getProducts(activity).getJSONObject(0);
        assertEquals("p1 2999990000", product.getString("product_id") + " " + product.getLong("product_micros"));
        // Answers with the currency of the stored products, USD here.
        adapter.callExtMethod(activity, "priceCurrencyCode");
        assertEquals("priceCurrencyCode true 0 USD", last());
        TestSupport.await(() -> Collections.frequency(backend.requests(), "Notify/qooConsumeOrder") == 2);
        assertEquals(0, restored().length());
        // A second login without a logout is ignored, so the count stays at 3: init, login and
        // priceCurrencyCode.
        adapter.login(activity, "");
        assertEquals(3, results.size());
        backend.stop();
    }

    @Test
    public void productWithUnknownCurrencyIsNotStored() throws Exception {
        // A product priced in an unknown currency code (ABC) is dropped, so no product is stored
        // and priceCurrencyCode answers with empty data.
        QooAppOpenSDK.setStandInProducts(products("ABC"));
        adapter.login(activity, "");
        assertEquals(0, FusionSDK.getInstance().getProducts(activity).length());
        adapter.callExtMethod(activity, "priceCurrencyCode");
        assertEquals("priceCurrencyCode true 0 ", last());
    }

    @Test
    public void loginRunsOnceUntilLogoutAndItsFailureReachesGameAsLogin() {
        adapter.login(activity, "");
        // The second call adds nothing, which leaves 2 entries: init and the first login.
        adapter.login(activity, "");
        assertEquals(2, results.size());
        adapter.logout(activity);
        adapter.login(activity, "");
        // After logout a new login runs, so init, login, logout and login make 4 entries.
        assertEquals(4, results.size());
        assertTrue(last().startsWith("login true 0 "));
        adapter.logout(activity);
        // With no signed-in user, the failure still reaches the game as a login event, with code
        // 112 and the message.
        QooAppOpenSDK.setStandInUser(null);
        adapter.login(activity, "");
        assertEquals("login false 112 no QooApp user signed in", last());
    }

    @Test
    public void payBuysAppleProductidWithRoleInPayload() throws Exception {
        // Logging in comes first, and submitGameRoleInfo supplies the role whose id ends up in the
        // purchase payload.
        adapter.login(activity, "");
        GameRoleInfo role = new GameRoleInfo("r1", "s1", 1);
        adapter.submitGameRoleInfo(activity, role);
        FsOrderInfo order = new FsOrderInfo(99, "p1", "Gems", "", 1, "o1", "", "USD", 0, 0, "", 0);
        // ext is a JSON string whose appleProductid names the product to buy.
        JSONObject object = new JSONObject().put("ext", new JSONObject().put("appleProductid", "p1").toString());
        adapter.pay(activity, order, role, object);
        // An unpaid purchase fails with code 11111 and the message unpaid.
        assertEquals("pay false 11111 unpaid", last());
        adapter.pay(activity, order, role, new JSONObject().put("ext", "p1"));
        // An ext that is not JSON fails with the same code, and the parse error's message becomes
        // the data.
        assertEquals("pay false 11111 Value p1 of type java.lang.String cannot be converted to JSONObject", last());
        QooAppOpenSDK.setStandInPaid(true);
        adapter.pay(activity, order, role, object);
        assertEquals("pay true 0 ", last());
        // After a paid pay the purchase is still listed, under product p1 and with the order id o1
        // as cp_order_id.
        JSONObject bought = restored().getJSONObject(0);
        assertEquals("p1 o1", bought.getString("product_id") + " " + bought.getString("cp_order_id"));
        // developer_payload is the Base64 of a JSON object whose role_id is the submitted role's
        // r1.
        String payload = new String(Base64.decode(bought.getString("developer_payload"), Base64.DEFAULT));
        assertEquals("r1", new JSONObject(payload).getString("role_id"));
    }

    @Test
    public void privacyAndRegisterOpenBrowserAndLogoutReachesGame() {
        adapter.callExtMethod(activity, "privacy");
        // privacy and register open the browser with an ACTION_VIEW intent, whose URL ends in
        // /Web/pri/2698 or /Web/reg/2698.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("/Web/pri/2698"));
        adapter.callExtMethod(activity, "register");
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/Web/reg/2698"));
        adapter.logout(activity);
        // logout answers with success and empty data.
        assertEquals("logout true 0 ", last());
    }
}
