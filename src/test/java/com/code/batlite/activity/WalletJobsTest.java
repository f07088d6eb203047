/*
 * Robolectric tests that drive the app's wallet screens as a signed-up user: the coin shop,
 * withdrawals, pay passwords, bean exchange and histories, host income, invites and VIP. They run
 * inside the Program rule against the backend it provides. A nested shadow replaces the Play
 * Billing client: connection, product queries and purchase queries answer OK on the main looper,
 * and every purchase flow ends as cancelled by the user, counted in a static field that tests
 * reset first. Each test starts screens, waits for them with program.next, types and taps, then
 * waits with program.runUntil for asynchronous answers before asserting on view text, adapter data
 * or values kept by SPUserUtils and SPCommonUtils. The private helpers at the end hold the
 * repeated steps.
 */
package com.code.batlite.activity;

import static com.code.batlite.activity.Program.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.code.batlite.R;
import com.code.batlite.activity.setting.IncomeReportActivity;
import com.code.batlite.activity.setting.IncomeTipsActivity;
import com.code.batlite.activity.wallet.AddPayAccountActivity;
import com.code.batlite.activity.wallet.ChooseAccountActivity;
import com.code.batlite.activity.wallet.ExchangeBeanActivity;
import com.code.batlite.activity.wallet.PayPasswordActivity;
import com.code.batlite.activity.wallet.WithdrawActivity;
import com.code.batlite.billing.ui.CrystalListActivity;
import com.code.batlite.billing.ui.GoogleBillingActivity;
import com.code.batlite.billing.ui.WeekIncomeHistoryActivity;
import com.code.batlite.billing.utils.GoodsBean;
import com.code.batlite.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.code.library.bean.nio.SrpBean;
import com.code.library.utils.AppManager;
import com.code.library.utils.SPCommonUtils;
import com.code.library.utils.SPUserUtils;
import com.code.standin.BackendStandIn;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import lorbenix.Message;
import lorbenix.StrangerFinder;

/** The wallet's jobs run from the program's start against the backend stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Program.ShadowCrashlytics.class, WalletJobsTest.ShadowBillingClient.class},
        instrumentedPackages = {"com.google.firebase.crashlytics", "com.android.billingclient"})
public class WalletJobsTest {

    // JUnit runs this rule around every test and needs it as a public field; the tests reach the
    // backend, the app and the main screen through it.
    @Rule
    public final Program program = new Program();

    /**
     * Play Billing as Google Play answers when no purchase is completed: it connects, details the
     * products asked for, finds no purchases, and the user cancels every purchase flow.
     */
    @Implements(className = "com.android.billingclient.api.BillingClientImpl")
    public static class ShadowBillingClient {
        /**
         * Static so a test can read it without a handle on the shadow instance. It counts cancels
         * across all clients, so a test sets it to 0 before starting a purchase and then waits for
         * exactly 1.
         */
        static int cancelled;
        /**
         * Kept from the constructor so launchBillingFlow reports the cancel to the same listener
         * the app gave the client.
         */
        private PurchasesUpdatedListener listener;

        @Implementation
        protected void __constructor__(String version, boolean pending, Context context, PurchasesUpdatedListener
                listener, @ClassName("com.android.billingclient.api.zzc") Object alternative) {
            this.listener = listener;
        }

        @Implementation
        protected void startConnection(BillingClientStateListener state) {
            // Posting instead of calling at once keeps the callback asynchronous, as with Play:
            // the app sees setup finish only when the main looper runs, which program.next and
            // program.runUntil let happen.
            post(() -> state.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK)));
        }

        @Implementation
        protected void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener answer)
                throws Exception {
            // ProductDetails has no public constructor; its declared one takes the product's JSON
            // text, so reflection builds each instance.
            Constructor<ProductDetails> details = ProductDetails.class.getDeclaredConstructor(String.class);
            details.setAccessible(true);
            List<ProductDetails> list = new ArrayList<>();
            // Each product asked for yields one details object, with its id as both productId and
            // title and its type copied. The answer therefore matches the request one for one and
            // in order, so asking for five products answers five. The prices the shop tests read
            // come from GoodsBean data, not from these details.
            for (Object asked : params.zza()) {
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) asked;
                list.add(details.newInstance(new JSONObject().put("productId", product.zza())
                        .put("type", product.zzb()).put("title", product.zza()).toString()));
            }
            // The list is built before posting, so a failure while building it throws out of
            // queryProductDetailsAsync itself rather than later on the looper.
            post(() -> answer.onProductDetailsResponse(result(BillingClient.BillingResponseCode.OK), list));
        }

        @Implementation
        protected void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener answer) {
            // Always an empty list, so the app finds no earlier purchase to handle.
            post(() -> answer.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK), new ArrayList<>()));
        }

        @Implementation
        protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // The cancel arrives on the main looper after launchBillingFlow has already returned
            // OK. cancelled is raised after the listener returns, so once a test sees 1 the app
            // has handled the cancel.
            post(() -> {
                listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
                cancelled++;
            });
            return result(BillingClient.BillingResponseCode.OK);
        }

        /**
         * Every answer goes through the main looper, so the answers run in the order they were
         * posted.
         */
        private static void post(Runnable answer) {
            new Handler(Looper.getMainLooper()).post(answer);
        }

        /**
         * Only the response code is set; the rest is whatever the builder leaves by default.
         */
        private static BillingResult result(int code) {
            return BillingResult.newBuilder().setResponseCode(code).build();
        }
    }

    /** The shop lists the products the server offers as Play details them; a purchase the user cancels pays nothing. */
    @Test
    public void theCoinShopListsTheServedProductsAndACancelledPurchaseEndsUnpaid() throws Exception {
        Activity main = program.signUp("Mia");
        // Reset because the counter is static and survives earlier tests.
        ShadowBillingClient.cancelled = 0;
        main.startActivity(new Intent(main, GoogleBillingActivity.class));
        Activity shop = program.next(GoogleBillingActivity.class);
        // Five rows, the first-recharge product ahead of the four regular ones, each compared as
        // product id and price in adapter order.
        assertEquals(Arrays.asList("coins_first $0.49", "coins_1 $0.99", "coins_2 $3.99", "coins_3 $15.99",
                "coins_4 $63.99"), products(shop, 5));
        // Tapping the first row asks Play to buy coins_first; the shadow cancels it.
        tap(((RecyclerView) shop.findViewById(R.id.recycler_view)).getChildAt(0));
        program.runUntil("purchase flow", () -> ShadowBillingClient.cancelled == 1);
        // No order kept for the product, and both the shown and the kept coin balance stay "0".
        assertEquals("", SPCommonUtils.getInstance().getOrderInfo("coins_first"));
        assertEquals("0", text(shop, R.id.money_tv));
        assertEquals("0", SPUserUtils.getInstance().getCoin());
    }

    @Test
    public void aWithdrawalIsRefusedWithAWrongPayPasswordAndSentWithTheRightOne() throws Exception {
        Activity main = program.signUp("Mia");
        // Credits 3000 beans to the user before any screen reads the balance, which then shows as
        // "3000.0".
        program.standIn.wallet.earn(SPUserUtils.getInstance().getUid(), 3000);
        // The password is set first; otherwise PAY mode would ask to create one, as the next test
        // does.
        setPayPassword(main, "123456");
        Activity pay = open(main, PayPasswordActivity.class, PayPasswordActivity.PAY);
        type(pay, "654321");
        // The refusal shows only as a toast. The screen stays open, so the right password is typed
        // on the same screen.
        program.runUntil("refusal", () -> "wrong pay password".equals(ShadowToast.getTextOfLatestToast()));
        type(pay, "123456");
        Activity withdraw = program.next(WithdrawActivity.class);
        // Waits until the withdrawal screen's rate has arrived before reading the balance.
        program.runUntil("rate", () -> !text(withdraw, R.id.rate_tv).isEmpty());
        assertEquals("3000.0", text(withdraw, R.id.bean_balance_tv));
        Activity sent = withdrawTenToANewAccount(withdraw);
        // The order number must be a positive integer with no leading zero.
        assertTrue(text(sent, R.id.order_number_tv).matches("Order number: [1-9][0-9]*"));
        assertEquals("mia@example.com", SPCommonUtils.getInstance().getPayName());

        Activity again = open(main, PayPasswordActivity.class, PayPasswordActivity.PAY);
        type(again, "123456");
        Activity next = program.next(WithdrawActivity.class);
        tap(next.findViewById(R.id.choose_account_ll));
        Activity choose = program.next(ChooseAccountActivity.class);
        // Exactly one account, the one added during the first withdrawal.
        program.runUntil("accounts", () -> rows(choose, R.id.default_list) == 1);
        RecyclerView accounts = choose.findViewById(R.id.default_list);
        tap(accounts.getChildAt(0).findViewById(R.id.default_btn));
        // default_tv becoming visible is the sign that the account is now the default.
        program.runUntil("default", () -> accounts.getChildAt(0).findViewById(R.id.default_tv).isShown());
        tap(accounts.getChildAt(0).findViewById(R.id.delete_btn));
        program.runUntil("deleted", () -> rows(choose, R.id.default_list) == 0);
        // Deleting the only account clears the kept pay name and hides choose_ll on the withdrawal
        // screen that opened the chooser.
        assertEquals("", SPCommonUtils.getInstance().getPayName());
        assertEquals(View.GONE, next.findViewById(R.id.choose_ll).getVisibility());
    }

    /**
     * A pay password created on the way to a withdrawal is the one the withdrawal sends. An amount typed from "0."
     * keeps its zero before the point.
     */
    @Test
    public void aPayPasswordCreatedOnTheWayToAWithdrawalIsTheOneItSends() throws Exception {
        Activity main = program.signUp("Mia");
        program.standIn.wallet.earn(SPUserUtils.getInstance().getUid(), 3000);
        // No password is set yet, so PAY mode takes a new one from two equal entries and then goes
        // straight on to the withdrawal.
        Activity pay = open(main, PayPasswordActivity.class, PayPasswordActivity.PAY);
        type(pay, "123456");
        type(pay, "123456");
        Activity withdraw = program.next(WithdrawActivity.class);
        program.runUntil("rate", () -> !text(withdraw, R.id.rate_tv).isEmpty());
        EditText amount = withdraw.findViewById(R.id.input_et);
        // Checked right after setText, so it sees whatever the field's watchers left.
        // withdrawTenToANewAccount then overwrites it with "10".
        amount.setText("0.");
        assertEquals("0.", amount.getText().toString());
        Activity sent = withdrawTenToANewAccount(withdraw);
        assertTrue(text(sent, R.id.order_number_tv).matches("Order number: [1-9][0-9]*"));
    }

    /** Beans earned are exchanged for diamonds; the bean and diamond histories list each entry with its amount and time. */
    @Test
    public void beansAreExchangedAndTheBeanAndDiamondHistoriesListTheirEntries() throws Exception {
        Activity main = program.signUp("Mia");
        program.standIn.wallet.earn(SPUserUtils.getInstance().getUid(), 1000);
        // Pausing and resuming the main screen makes it fetch the balance again. The wait uses
        // startsWith because the bean balance may be kept as "1000.0".
        program.screen.pause().resume();
        program.runUntil("income", () -> SPUserUtils.getInstance().getBean().startsWith("1000"));
        Activity exchange = open(main, ExchangeBeanActivity.class, 0);
        // Three exchange rates are listed; the first row's change_ll starts an exchange that asks
        // for a pay password.
        program.runUntil("rates", () -> rows(exchange, R.id.date_list) == 3);
        tap(((RecyclerView) exchange.findViewById(R.id.date_list)).getChildAt(0).findViewById(R.id.change_ll));
        Activity pay = program.next(PayPasswordActivity.class);
        type(pay, "123456");
        type(pay, "123456");
        program.runUntil("pay password", pay::isFinishing);
        // Robolectric does not deliver activity results by itself, so the pay screen's result is
        // handed to the exchange screen, which then makes the exchange.
        returnResult(exchange, pay);
        // The first rate takes 100 beans for 10 coins: 1000 - 100 leaves 900.0 beans, and the coin
        // balance becomes 10.
        program.runUntil("exchange", () -> text(exchange, R.id.bean_totle).equals("900.0"));
        assertEquals(10.0, Double.parseDouble(SPUserUtils.getInstance().getCoin()), 0);

        // Two screens share the name ReceiptsPaymentsDetailsActivity: the wallet one lists beans
        // and the billing one lists diamonds, hence the full names.
        Activity beans = open(main, com.code.batlite.activity.wallet.ReceiptsPaymentsDetailsActivity.class, 0);
        pull(beans);
        program.runUntil("bean history", () -> rows(beans, R.id.recycler) == 2);
        // The date pattern ends in a space, so a row's time must be today's date followed by more
        // text. Locale.US keeps the digits ASCII.
        String today = new SimpleDateFormat("yyyy.MM.dd ", Locale.US).format(new Date());
        // Newest first: the 100-bean exchange, shown with no sign, then the +1000.0 income.
        assertEquals("100.0", rowText(beans, 0, R.id.tv_number));
        assertEquals("+1000.0", rowText(beans, 1, R.id.tv_number));
        assertTrue(rowText(beans, 0, R.id.tv_time).startsWith(today));
        assertTrue(rowText(beans, 1, R.id.tv_time).startsWith(today));
        Activity diamonds = open(main, com.code.batlite.billing.ui.ReceiptsPaymentsDetailsActivity.class, 0);
        pull(diamonds);
        program.runUntil("diamond history", () -> rows(diamonds, R.id.recycler) == 1);
        assertEquals("+10", rowText(diamonds, 0, R.id.tv_number));
        assertTrue(rowText(diamonds, 0, R.id.tv_time).startsWith(today));
    }

    /**
     * A host's income grows from use: Bob pays Mia, a host, the first minute of his call with her, a rose in the call
     * and one in a chat (10 coins each, a bean a coin). Her income report counts the call and the gifts, the weekly
     * bill's row reads its week from the week's first day, and her bean history lists a row a payment, titled by its
     * category.
     */
    @Test
    public void aHostsIncomeWeeklyBillAndBeanHistoryGrowFromACallAndGiftsAnotherPaidFor() throws Exception {
        // Calls must be allowed before program.ring can place one.
        program.allowCalls();
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        // The peer starts with 30. After the first minute is paid he holds 20, so a minute costs
        // 10.
        program.standIn.match.give(bob.uid, 30);
        Activity main = program.signUp("Mia");
        // Marks the new user as a host, so the call and the gifts count as her income.
        program.standIn.profile.host(SPUserUtils.getInstance().getUid());
        String room = program.ring(bob);
        Activity call = program.answer();
        // Waits for the peer to receive a reply of this message kind and reads its balance.
        assertEquals(20, ((StrangerFinder.sfBalance) bob.await(0xa7778da0).message).getBalance(), 0);
        // The first rose is sent during the call. The next request carries the room, and the test
        // then waits for the call screen to finish.
        bob.request(rose(), "chat", 154);
        bob.request(room, "chat", 152);
        program.runUntil("the end of the call", call::isFinishing);
        bob.request(rose(), "chat", 131);

        ViewGroup tabs = main.findViewById(R.id.addTab);
        // The last tab of addTab holds income_ll.
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
        tap(main.findViewById(R.id.income_ll));
        Activity report = program.next(IncomeReportActivity.class);
        // Call income 10, gifts 20 (two roses of 10 each), a balance of 30 beans, and that balance
        // in dollars as the report shows it.
        program.runUntil("week bill", () -> text(report, R.id.withdraw_call_tv).equals("10"));
        assertEquals("20", text(report, R.id.withdraw_gift_tv));
        assertEquals("30", text(report, R.id.balance_tv));
        assertEquals("=$0.23", text(report, R.id.dollars_tv));
        tap(report.findViewById(R.id.balance_ll));
        Activity history = program.next(WeekIncomeHistoryActivity.class);
        program.runUntil("week history", () -> rows(history, R.id.recycler) == 1);
        // The row shows the week from its first day (Monday) to the same day a week on, as month.day.
        long monday = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        // The expected title is the Monday at UTC midnight and the day seven days later, both as
        // MM.dd and joined by the separator character the row uses.
        SimpleDateFormat day = new SimpleDateFormat("MM.dd", Locale.US);
        assertEquals(day.format(new Date(monday)) + "一" + day.format(new Date(monday + TimeUnit.DAYS.toMillis(7))),
                rowText(history, 0, R.id.tv_title));
        // The week's total is the same 30 as the balance.
        assertEquals("30", rowText(history, 0, R.id.tv_number));
        tap(report.findViewById(R.id.details_iv));
        Activity records = program.next(CrystalListActivity.class);
        pull(records);
        // One row per payment, newest first: the two gifts, then the call minute.
        program.runUntil("bean history", () -> rows(records, R.id.recycler) == 3);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            rows.add(rowText(records, i, R.id.tv_title) + " " + rowText(records, i, R.id.tv_number));
        }
        assertEquals(Arrays.asList("Gift received +10", "Gift received +10", "Video call +10"), rows);
        tap(report.findViewById(R.id.income_tips));
        // Only checks that the tips screen opens.
        program.next(IncomeTipsActivity.class);
    }

    /**
     * The coin shop's service row opens the chat with the support account (contacts/184); Mia's message goes to
     * support, and support's answer shows in the chat.
     */
    @Test
    public void theCoinShopsServiceRowOpensTheSupportChatWithAMessageEachWay() throws Exception {
        Activity main = program.signUp("Mia");
        main.startActivity(new Intent(main, GoogleBillingActivity.class));
        Activity shop = program.next(GoogleBillingActivity.class);
        tap(shop.findViewById(R.id.llRechargeServer));
        Activity chat = program.next(ChatActivity.class);
        // The chat is marked as support, and its QueryId extra gives the uid of the support peer.
        assertTrue(chat.getIntent().getBooleanExtra("isSupport", false));
        BackendStandIn.Peer support = program.standIn.peer(chat.getIntent().getIntExtra("QueryId", 0));
        ChatJobsTest.send(chat, "My coins did not arrive");
        // Waits for the support peer to receive a message of this kind, which carries the text the
        // user sent.
        BackendStandIn.Reply reply = support.await(0xa8000009);
        assertEquals("My coins did not arrive", ((Message.Rcv_online_msg_record) reply.message).getMsg().getMsg());
        // Support writes back to the user's uid; the wait below ends when a chat row shows that
        // text.
        ChatJobsTest.sendText(support, SPUserUtils.getInstance().getUid(), "We are looking into it");
        program.runUntil("support's answer", () -> ChatJobsTest.row(chat, R.id.chat_item_content_text,
                "We are looking into it") != null);
        Program.show(chat);
    }

    /** Bob's gift of a rose (10 coins) to the user. */
    private static SrpBean rose() {
        SrpBean gift = new SrpBean();
        // The gift goes to the signed-up user, whose uid is read from SPUserUtils.
        gift.setFid(SPUserUtils.getInstance().getUid());
        gift.setWith_id(2);
        // nanoTime gives each gift a different fp, so the two roses of the income test are two
        // distinct gifts.
        gift.setFp("rose-" + System.nanoTime());
        return gift;
    }

    @Test
    public void theInviteRecordAndListShowTheInvitedUsers() throws Exception {
        Activity main = program.signUp("Mia");
        BackendStandIn.Peer bob = program.standIn.addPeer("Bob", 1);
        // Records the peer as invited by the user, so the record shows 1 invite and a reward of
        // 20.0.
        program.standIn.wallet.invited(SPUserUtils.getInstance().getUid(), bob.uid);
        Activity record = open(main, InviteRecordActivity.class, 0);
        program.runUntil("overview", () -> text(record, R.id.num_tv).equals("1"));
        assertEquals("20.0", text(record, R.id.reward_tv));
        tap(record.findViewById(R.id.to_list_tv));
        Activity list = program.next(InviteListActivity.class);
        program.runUntil("invited users listed on opening", () -> rows(list, R.id.recycler) == 1);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh);
        // The row is read only after the refresh layout is idle again, so the row checked is the
        // one the finished refresh leaves.
        program.runUntil("the refresh finished", () -> refresh.getState() == RefreshState.None);
        // The invite time must start with today's date written with slashes.
        assertTrue(rowText(list, 0, R.id.time_tv).startsWith(new SimpleDateFormat("yyyy/MM/dd ", Locale.US).format(new Date())));
    }

    /**
     * No request of the app is one only a VIP may make, so the VIP page opens as MsgService opens it on error 508. It
     * shows the user has no VIP (its buy button), and a purchase the user cancels on Google Play ends unpaid.
     */
    @Test
    public void theVipPageShowsTheUserWithoutVipAndACancelledPurchaseEndsUnpaid() throws Exception {
        program.signUp("Mia");
        ShadowBillingClient.cancelled = 0;
        // Started through AppManager from the app context instead of from a screen.
        AppManager.getAppManager().simpleStartActivity(program.app, new Intent(program.app, PlusActivity.class));
        Activity plus = program.next(PlusActivity.class);
        tap(plus.findViewById(R.id.buy_vip_ll));
        program.runUntil("purchase flow", () -> ShadowBillingClient.cancelled == 1);
        // After the cancel, the plus step stays 0 and the buy button is still shown.
        assertEquals(0, SPUserUtils.getInstance().getPlusStep());
        assertTrue(plus.findViewById(R.id.buy_vip_ll).isShown());
    }

    /** The first-recharge offer the server makes before any recharge is kept for the recharge tips; after one the shop lists none. */
    @Test
    public void theFirstRechargeOfferIsKeptBeforeARechargeAndNotListedAfterIt() throws Exception {
        Activity main = program.signUp("Mia");
        // Before any recharge, signup keeps the server's offer: 100 coins, a discount of "50" and
        // 100 presents.
        program.runUntil("offer", () -> SPCommonUtils.getInstance().getRechargeCoin() == 100);
        assertEquals("50", SPCommonUtils.getInstance().getDiscount());
        assertEquals(100, SPCommonUtils.getInstance().getPresents());
        // Once a recharge is recorded, the shop lists only the four regular products.
        program.standIn.wallet.recharged(SPUserUtils.getInstance().getUid());
        main.startActivity(new Intent(main, GoogleBillingActivity.class));
        Activity shop = program.next(GoogleBillingActivity.class);
        assertEquals(Arrays.asList("coins_1 $0.99", "coins_2 $3.99", "coins_3 $15.99", "coins_4 $63.99"), products(shop, 4));
    }

    /** A new pay password needs two equal entries; once set, changing it asks for the old one first. */
    @Test
    public void aPayPasswordIsSetOnlyFromTwoEqualEntriesAndThenChangedFromTheOldOne() throws Exception {
        Activity main = program.signUp("Mia");
        Activity set = open(main, PayPasswordActivity.class, PayPasswordActivity.SET);
        type(set, "123456");
        // A second entry that differs brings the mismatch toast.
        type(set, "123457");
        assertEquals(set.getString(R.string.Two_cipher_inconsistencies), ShadowToast.getTextOfLatestToast());
        // This third entry equals the first and completes the password, so the mismatch left the
        // first entry in place.
        type(set, "123456");
        program.runUntil("pay password set", set::isFinishing);
        assertTrue(SPUserUtils.getInstance().isSetPayPassword());
        Activity change = open(main, PayPasswordActivity.class, PayPasswordActivity.SET);
        // With a password already set, SET mode asks for the old one first.
        assertEquals(change.getString(R.string.confirm_old_pay_password), text(change, R.id.pay_password_title));
    }

    /** Asks for 10 on the withdrawal screen, adds the account it asks for, and returns the screen of the order sent. */
    private Activity withdrawTenToANewAccount(Activity withdraw) throws Exception {
        ((EditText) withdraw.findViewById(R.id.input_et)).setText("10");
        // Submitting 10 with no account opens the account screen; create_now opens the form for
        // the address.
        tap(withdraw.findViewById(R.id.submit_btn));
        Activity add = program.next(AddPayAccountActivity.class);
        tap(add.findViewById(R.id.create_now));
        ((EditText) add.findViewById(R.id.input_address_et)).setText("mia@example.com");
        tap(add.findViewById(R.id.address_confirm_btn));
        program.runUntil("account added", add::isFinishing);
        // Hands the account screen's result back so the withdrawal goes on. The screen showing the
        // sent order is a further AddPayAccountActivity, which program.next waits for.
        returnResult(withdraw, add);
        return program.next(AddPayAccountActivity.class);
    }

    private void setPayPassword(Activity main, String password) throws Exception {
        // Two equal entries set the password; waiting for the screen to finish means it is stored
        // before the caller goes on.
        Activity set = open(main, PayPasswordActivity.class, PayPasswordActivity.SET);
        type(set, password);
        type(set, password);
        program.runUntil("pay password set", set::isFinishing);
    }

    /** Starts a screen that no view of the program leads to yet, with its caller's "from" extra. */
    private <T extends Activity> T open(Activity from, Class<T> screen, int caller) throws Exception {
        // caller is an int, for example PayPasswordActivity.PAY or SET, which picks the screen's
        // mode.
        from.startActivity(new Intent(from, screen).putExtra("from", caller));
        return program.next(screen);
    }

    // Setting the text is the whole entry: no button is tapped, so the screen acts on the text
    // change.
    private static void type(Activity pay, String password) {
        ((EditText) pay.findViewById(R.id.edtTxtVerify)).setText(password);
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    private static void returnResult(Activity caller, Activity finished) {
        // finished.getIntent() is the intent that started the finished screen; it is passed along
        // with the finished screen's result code and result intent.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Pulls the screen's list down with a finger. */
    private static void pull(Activity screen) {
        // Program.pull drags the screen's refresh view.
        Program.pull(screen.findViewById(R.id.refresh));
    }

    /** Waits for the coin shop to list its products, then names each (product id and price). */
    @SuppressWarnings("unchecked")
    private List<String> products(Activity shop, int count) throws InterruptedException {
        // Waits until the adapter holds exactly count items, then reads the adapter's data, so
        // products scrolled off screen are named too.
        program.runUntil("products", () -> rows(shop, R.id.recycler_view) == count);
        List<String> listed = new ArrayList<>();
        RecyclerView products = shop.findViewById(R.id.recycler_view);
        for (GoodsBean goods : ((RecyclerArrayAdapter<GoodsBean>) products.getAdapter()).getAllData()) {
            listed.add(goods.getData().getThirdId() + " " + goods.getData().getPrice());
        }
        return listed;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a view (by id) in a shown row of the screen's list (R.id.recycler). */
    private static String rowText(Activity screen, int position, int id) {
        // getChildAt counts only rows currently laid out, so position is among visible rows, and
        // the row must be on screen.
        View row = ((RecyclerView) screen.findViewById(R.id.recycler)).getChildAt(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int rows(Activity screen, int id) {
        // Counts the adapter's data, shown or not. It assumes the list's adapter is a
        // RecyclerArrayAdapter, or the cast fails.
        return ((RecyclerArrayAdapter<?>) ((RecyclerView) screen.findViewById(id)).getAdapter()).getCount();
    }
}
