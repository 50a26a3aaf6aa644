/*
 * Covers the property menu, the bill list and its paging, the bill detail page and the payment
 * screen. Most tests log in with one home and open BillActivity through openBills. They then read
 * Bill items and row views by list position, and follow each started Intent into the next
 * activity. Backend data is changed through backend.data(), recorded payment requests are read
 * from backend.payments(), and stopBackend cuts the connection to reach the error paths. The
 * Alipay result tests register PayingPayTask as a shadow and set its static resultStatus before
 * the flow runs.
 */
package com.dalrenix.community.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrenix.community.AppTest;
import com.dalrenix.community.R;
import com.dalrenix.community.adapter.BillAdapter;
import com.dalrenix.community.adapter.PropertyAdapter;
import com.dalrenix.community.entity.Bill;
import com.dalrenix.community.entity.PayParam;
import com.dalrenix.community.entity.PropertyFunction;
import com.dalrenix.community.host.PayingPayTask;
import com.dalrenix.community.utils.JsonUtil;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillPayTest extends AppTest {

    /**
     * The list's adapter is a HeaderViewListAdapter, so positions include the header entries, and
     * bills are read from position 1 on.
     */
    private static ListView list(BillActivity bills) {
        return ((PullToRefreshListView) bills.findViewById(R.id.pullToRefresh)).getRefreshableView();
    }

    private BillActivity openBills(String phone) throws Exception {
        loginWith(phone, "A0101:张伟");
        BillActivity bills = Robolectric.buildActivity(BillActivity.class).setup().get();
        // A list with no bills still reports 2 entries, as the offline case in
        // billPagesThatFailToLoadAreReported asserts, so a count above 2 means at least one bill
        // has loaded.
        waitUntil(() -> list(bills).getAdapter().getCount() > 2);
        return bills;
    }

    private static Bill bill(BillActivity bills, int row) {
        return (Bill) list(bills).getAdapter().getItem(row);
    }

    @Test
    public void propertyMenuListsFourServices() throws Exception {
        loginWith("13700000081", "A0101:张伟");
        PropertyActivity property = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) property.findViewById(R.id.pullToRefresh)).getRefreshableView();
        // getWrappedAdapter gives the PropertyAdapter, whose positions start at the first service,
        // while the ListView's positions also count the header.
        PropertyAdapter adapter = (PropertyAdapter) ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        List<Integer> images = Arrays.asList(R.drawable.bill, R.drawable.repair, R.drawable.msg, R.drawable.customer);
        List<String> names = Arrays.asList("账单", "报修", "消息", "联系物业");
        for (int i = 0; i < 4; i++) {
            PropertyFunction function = adapter.getItem(i);
            assertEquals(names.get(i), function.getName());
            assertEquals((int) images.get(i), function.getImgResouceId());
            assertFalse(function.getTips().isEmpty());
        }
        // List positions run one ahead of the wrapped adapter, so position 4 is item 3, the fourth
        // service, and that click starts a dial intent.
        shadowOf(rows).performItemClick(4);
        assertEquals("tel:01234567890", shadowOf(property).getNextStartedActivity().getDataString());
    }

    @Test
    public void billListAndDetail() throws Exception {
        BillActivity bills = openBills("13700000082");
        Button report = (Button) bills.findViewById(R.id.report_bt);
        assertTrue(report.isEnabled());
        assertEquals("自报读数", report.getText().toString());

        ListView list = list(bills);
        // Row 1 holds an already paid bill, so its online_pay_bt is disabled with the paid label,
        // while row 2 can still be paid.
        Bill paid = bill(bills, 1);
        assertEquals("2026-10", paid.getCreateTime());
        assertEquals("1栋1单元101室", paid.getAssetsName());
        assertEquals("232.00", paid.getTotalAmount());
        assertEquals("30.00", paid.getWaterCoast());
        assertEquals("10", paid.getWaterNum());
        Button paidButton = (Button) list.getChildAt(1).findViewById(R.id.online_pay_bt);
        assertFalse(paidButton.isEnabled());
        assertEquals("已缴费", paidButton.getText().toString());
        Button payButton = (Button) list.getChildAt(2).findViewById(R.id.online_pay_bt);
        assertTrue(payButton.isEnabled());
        assertEquals("缴费", payButton.getText().toString());

        BillAdapter adapter = (BillAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Appends a bill with status 102 and builds its view from the paid row's view. getView
        // must reset the reused button to enabled with the pay label, not keep the paid state of
        // that view.
        adapter.add(JsonUtil.parseJsonObj("{\"status\":102,\"totalAmount\":\"12.00\"}", Bill.class));
        View recycled = adapter.getView(adapter.getCount() - 1, list.getChildAt(1), list);
        assertTrue(recycled.findViewById(R.id.online_pay_bt).isEnabled());
        assertEquals("缴费", ((Button) recycled.findViewById(R.id.online_pay_bt)).getText().toString());

        // Clicking the bill at position 1 gives an Intent that BillDetailActivity is built from.
        shadowOf(list).performItemClick(1);
        Intent toDetail = shadowOf(bills).getNextStartedActivity();
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, toDetail).setup().get();
        android.widget.LinearLayout items = (android.widget.LinearLayout) detail.findViewById(R.id.bill_container);
        // The detail page shows four cost rows with the total last. In the water row the quantity
        // 10 at 3.00 per ton gives 30.00, and the total row repeats the bill's totalAmount of
        // 232.00.
        assertEquals(4, items.getChildCount());
        assertEquals(Arrays.asList("水费", "10", "3.00元/吨", "30.00"), texts(items.getChildAt(0)));
        assertEquals(Arrays.asList("总计", "232.00"), texts(items.getChildAt(3)));
        assertTrue(texts(detail).containsAll(Arrays.asList("2026-10", "1栋1单元101室", "232.00")));
        // This bill is paid, so the detail's pay button is disabled; connect_tv dials a different
        // number from the property menu's.
        assertFalse(detail.findViewById(R.id.online_pay_bt).isEnabled());
        detail.findViewById(R.id.connect_tv).performClick();
        assertEquals("tel:02000000000", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** Opens the bills of a user who has two pages of them; the list shows the first. */
    private ListView openTwoPages(String phone) throws Exception {
        // Clones the second backend bill ten times so the user has more than one page, then waits
        // until the first page shows at least 11 entries.
        JsonObject template = backend.data().getAsJsonArray("bills").get(1).getAsJsonObject();
        for (int i = 0; i < 10; i++) {
            backend.data().getAsJsonArray("bills").add(template.deepCopy());
        }
        ListView list = list(openBills(phone));
        waitUntil(() -> list.getAdapter().getCount() >= 11);
        return list;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        ListView list = openTwoPages("13700000083");
        int firstPage = list.getAdapter().getCount();
        // Scrolling near the end of the first page triggers the next load, and the test expects
        // that page to add exactly two entries.
        scrollToEnd(list, firstPage - 2);
        waitUntil(() -> list.getAdapter().getCount() == firstPage + 2);
    }

    @Test
    public void billPagesThatFailToLoadAreReported() throws Exception {
        ListView list = openTwoPages("13700000088");
        int firstPage = list.getAdapter().getCount();
        // With the backend stopped, the next-page request fails: a network-error toast appears and
        // the list keeps its first page unchanged.
        stopBackend();
        scrollToEnd(list, firstPage - 2);
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(firstPage, list.getAdapter().getCount());

        // Clearing the toasts lets the next wait see only the new activity's own load error.
        // Scrolling its empty list must then add nothing and leave the count at 2.
        ShadowToast.reset();
        BillActivity offline = Robolectric.buildActivity(BillActivity.class).setup().get();
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        scrollToEnd(list(offline), 0);
        assertEquals(2, list(offline).getAdapter().getCount());
    }

    @Test
    public void wechatAsksForParametersAndNeedsWechatInstalled() throws Exception {
        BillActivity bills = openBills("13700000084");
        // Row 2 is the unpaid bill. Its button starts PayActivity with a PayParam under the extra
        // key "pay", whose payId joins the transaction ids with commas.
        list(bills).getChildAt(2).findViewById(R.id.online_pay_bt).performClick();
        Intent toPay = shadowOf(bills).getNextStartedActivity();
        PayParam param = (PayParam) toPay.getSerializableExtra("pay");
        assertEquals("T0101-1101,T0101-1102,T0101-1103", param.getPayId());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        assertEquals("244.5", ((TextView) pay.findViewById(R.id.pay_amount_tv)).getText().toString());

        // The weixin_pay_ll click records one payment request with payChannel 102, paymentType 101
        // and the same comma-joined ids. In this environment it then ends with the install-prompt
        // toast.
        pay.findViewById(R.id.weixin_pay_ll).performClick();
        waitUntil(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject payment = backend.payments().get(0);
        assertEquals("102", payment.get("payChannel").getAsString());
        assertEquals("T0101-1101,T0101-1102,T0101-1103", payment.get("advancePaymentTrxs").getAsString());
        assertEquals("101", payment.get("paymentType").getAsString());
    }

    @Test
    public void alipayUnpaidClosesWithoutPayment() throws Exception {
        BillActivity bills = openBills("13700000085");
        list(bills).getChildAt(2).findViewById(R.id.online_pay_bt).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        // Without the PayingPayTask shadow, alipay_ll records a request with payChannel 103 and
        // PayActivity finishes without the success toast.
        pay.findViewById(R.id.alipay_ll).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("103", backend.payments().get(0).get("payChannel").getAsString());
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(shadows = PayingPayTask.class)
    public void alipayPaidPostsPaymentToDetailAndList() throws Exception {
        // The shadow reads this static field, so it must be set before the pay flow runs; with
        // "9000" the test expects the success path.
        PayingPayTask.resultStatus = "9000";
        BillActivity bills = openBills("13700000086");
        shadowOf(list(bills)).performItemClick(2);
        BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        assertTrue(detail.findViewById(R.id.online_pay_bt).isEnabled());
        // Pays from the detail page. After success, the detail page that stays open behind
        // PayActivity switches its button to disabled with the paid label. The list holds bills
        // again once the one payment is recorded.
        detail.findViewById(R.id.online_pay_bt).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.alipay_ll).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.online_pay_bt).isEnabled());
        assertEquals("已缴费", ((Button) detail.findViewById(R.id.online_pay_bt)).getText().toString());
        waitUntil(() -> backend.payments().size() == 1 && list(bills).getAdapter().getCount() > 2);
    }

    @Test
    @Config(shadows = PayingPayTask.class)
    public void alipayPendingOnlyToasts() throws Exception {
        // With "8000" the flow only shows the result-pending toast, and PayActivity stays open.
        PayingPayTask.resultStatus = "8000";
        BillActivity bills = openBills("13700000087");
        list(bills).getChildAt(2).findViewById(R.id.online_pay_bt).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.alipay_ll).performClick();
        waitUntil(() -> "支付结果确认中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }
}
