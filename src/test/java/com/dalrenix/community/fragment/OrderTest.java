/*
 * Drives the orders tab of MainActivity from start to finish. openOrders logs a user in, files
 * repair orders through the backend's save path and opens the tab. The tests then check the list
 * rows, paging, worker assignment, choosing a repairer and paying. Both tests go through main,
 * which openOrders sets, so orders() works only after openOrders has run. The second test follows
 * each started intent by hand, from the order list to SelectRepairerActivity to
 * RepairOrderPayActivity, and ends by checking that a PayEvent finishes both screens.
 */
package com.dalrenix.community.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrenix.community.AppTest;
import com.dalrenix.community.MainActivity;
import com.dalrenix.community.R;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.entity.PayEvent;
import com.dalrenix.community.entity.PayParam;
import com.dalrenix.community.entity.RepairOrder;
import com.dalrenix.community.activity.RepairOrderPayActivity;
import com.dalrenix.community.activity.SelectRepairerActivity;
import com.dalrenix.community.entity.Repairer;
import com.dalrenix.community.presenter.RepairOrderShowPresenter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {
    private MainActivity main;

    /**
     * Only the first order filed gets assetsCode and all later ones use A0101, so a caller can
     * make exactly one order differ; the first test passes 90 and later finds that order as the
     * last item, consistent with newest orders listing first.
     */
    private ListView openOrders(String phone, int orders, String assetsCode) throws Exception {
        chooseCommunity();
        loginWith(phone, "A0101:张伟");
        for (int i = 0; i < orders; i++) {
            post("/workOrder/save.do", "token", AppSetting.getInstance().getLoginToken(), "orgNo", "C01",
                    "assetsCode", i == 0 ? assetsCode : "A0101", "worderAddress", "101室",
                    "appointmentDateType", "101", "appointmentTime", "103");
        }
        // The activity is built only after the orders are posted, so the list loaded when the tab
        // opens already includes them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 1 is the orders tab; its list view exists only after this click, hence the
        // wait that follows.
        main.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
        waitUntil(() -> main.findViewById(R.id.db_order_orderListView) != null);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.db_order_orderListView)).getRefreshableView();
        waitUntil(() -> list.getAdapter().getCount() > 2);
        return list;
    }

    /**
     * Looks the fragment up by its tag 订单 on each call instead of keeping it, so it always
     * reflects the current main.
     */
    private OrderFragment orders() {
        return (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("订单");
    }

    @Test
    public void ordersTabListsPagesAndShowsTheWorker() throws Exception {
        // Twelve orders against a first page of 10: the first load must show 10, and scrolling to
        // the end must fetch the remaining 2 as page 2.
        ListView list = openOrders("13700000111", 12, "90");
        assertEquals(10, orders().mRepairOrderAdapter.getCount());
        // Child 0 of the list view is not an order row, so the newest order, R0012, is read as
        // child 1.
        View first = list.getChildAt(1);
        assertEquals("已受理", ((TextView) first.findViewById(R.id.db_repairOrderItem_orderStatusTxt)).getText().toString());
        assertEquals("订单号：R0012", ((TextView) first.findViewById(R.id.db_repairOrderItem_repairOrderNOTxt)).getText().toString());
        // The appointmentDateType 101 and appointmentTime 103 posted in openOrders are expected to
        // read back as 明天 with the afternoon slot.
        assertEquals("明天 下午 (14:00-18:00)", ((TextView) first.findViewById(R.id.db_repairOrderItem_appointTimeTxt)).getText().toString());
        assertEquals("101室", ((TextView) first.findViewById(R.id.db_repairOrderItem_locationTxt)).getText().toString());
        // No worker is assigned yet, so the operator block must be hidden while the options block
        // shows.
        assertEquals(View.GONE, first.findViewById(R.id.db_repairOrderItem_operatorLayout).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.db_repairOrderItem_optionsLayout).getVisibility());

        List<Integer> pages = new ArrayList<>();
        // Replaces the fragment's presenter with a subclass that records each requested page
        // number before doing the real load, so the test can count load-more calls.
        orders().mRepairOrderShowPresenter = new RepairOrderShowPresenter(orders()) {
            @Override
            public void getRepairOrderMore(int pageNum) {
                pages.add(pageNum);
                super.getRepairOrderMore(pageNum);
            }
        };
        // Two scrolls to the end must still produce a single request, for page 2: the pages
        // assertion expects exactly [2] once all 12 orders are in.
        scrollToEnd(list, 10);
        scrollToEnd(list, 10);
        waitUntil(() -> orders().mRepairOrderAdapter.getCount() == 12);
        assertEquals(Arrays.asList(2), pages);
        // Item 11, the oldest, is the order filed with assetsCode 90; with orderType 100 its row
        // is expected to hide the options block.
        RepairOrder publicArea = orders().mRepairOrderAdapter.getItem(11);
        assertEquals(100, publicArea.getOrderType());
        View last = orders().mRepairOrderAdapter.getView(11, null, list);
        assertEquals(View.GONE, last.findViewById(R.id.db_repairOrderItem_optionsLayout).getVisibility());

        // After worker W02 is assigned to R0012 on the backend, a refresh must reset the list to
        // the first page of 10 and show the worker on row 0.
        post("/workOrder/selectWorker.do", "orderNo", "R0012", "workerNo", "W02");
        orders().onRefresh(null);
        waitUntil(() -> orders().mRepairOrderAdapter.getCount() == 10 && orders().mRepairOrderAdapter.getItem(0).hasRepairer());
        View assigned = orders().mRepairOrderAdapter.getView(0, null, list);
        assertEquals(View.VISIBLE, assigned.findViewById(R.id.db_repairOrderItem_operatorLayout).getVisibility());
        assertEquals("周师傅", ((TextView) assigned.findViewById(R.id.db_repairOrderItem_operatorNameTxt)).getText().toString());
        // The phone button is expected to start an intent whose data is the worker's number as a
        // tel: URI.
        assigned.findViewById(R.id.db_repairOrderItem_operatorPhoneBtn).performClick();
        assertEquals("tel:13900000002", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void chooseRepairerThenPayTheRepair() throws Exception {
        ListView list = openOrders("13700000112", 1, "A0101");
        // The pay button on an order that has no worker must open SelectRepairerActivity first,
        // not the pay screen.
        orders().mRepairOrderAdapter.getView(0, null, list).findViewById(R.id.db_repairOrderItem_payBtn).performClick();
        Intent toRepairers = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectRepairerActivity.class.getName(), toRepairers.getComponent().getClassName());
        // Robolectric records started intents without starting them, so the test builds each next
        // activity from the recorded intent.
        SelectRepairerActivity repairers = Robolectric.buildActivity(SelectRepairerActivity.class, toRepairers).setup().get();
        ListView workers = ((PullToRefreshListView) repairers.findViewById(R.id.db_selRepairer_repairerListView)).getRefreshableView();
        // Four workers are expected for the community. Clicking row 1, 孙师傅, must assign him to the
        // order on the backend and then open the pay screen.
        waitUntil(() -> workers.getAdapter().getCount() == 4);
        assertEquals("孙师傅", ((Repairer) workers.getAdapter().getItem(1)).workerName);
        shadowOf(workers).performItemClick(1);
        // The pay screen starts only after the assignment has answered, so the test waits for the
        // intent instead of reading it at once.
        waitUntil(() -> shadowOf(repairers).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(repairers).getNextStartedActivity();
        assertEquals(RepairOrderPayActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("孙师傅", backend.orders().get(0).get("operaterName").getAsString());
        orders().onRefresh(null);
        waitUntil(() -> "孙师傅".equals(orders().mRepairOrderAdapter.getItem(0).getOperaterName()));

        RepairOrderPayActivity pay = Robolectric.buildActivity(RepairOrderPayActivity.class, toPay).setup().get();
        EditText cost = (EditText) pay.findViewById(R.id.db_repairOrderPay_costTxt);
        View payButton = pay.findViewById(R.id.db_repairOrderPay_payBtn);
        assertEquals("R0001", ((TextView) pay.findViewById(R.id.db_repairOrderPay_orderNOTxt)).getText().toString());
        // Empty text, zero, a negative amount and a lone dot must all be refused with the same
        // alert. Each alert is dismissed so that the next pass reads a fresh latest dialog.
        for (String refused : new String[]{"", "0", "-2", "."}) {
            cost.setText(refused);
            payButton.performClick();
            Dialog alert = ShadowDialog.getLatestDialog();
            assertEquals("请输入大于0的金额", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            alert.dismiss();
        }
        // The display follows the text as it changes and rounds to two decimals, so 3.456 shows
        // 3.46 without any click.
        cost.setText("3.456");
        assertEquals("3.46", ((TextView) pay.findViewById(R.id.db_repairOrderPay_costDisplayTxt)).getText().toString());
        cost.setText("25.5");
        payButton.performClick();
        // The pay screen passes a serializable PayParam under the key pay. It must carry amount
        // 25.5, the order number as pay id, and payment type 100.
        PayParam param = (PayParam) shadowOf(pay).getNextStartedActivity().getSerializableExtra("pay");
        assertEquals(25.5f, param.getAmount(), 0);
        assertEquals("R0001", param.getPayId());
        assertEquals(100, param.getPaymentType());

        // Posting a successful PayEvent on the default bus must finish both the pay screen and the
        // repairer screen.
        EventBus.getDefault().post(new PayEvent(true));
        assertTrue(pay.isFinishing());
        assertTrue(repairers.isFinishing());
    }
}
