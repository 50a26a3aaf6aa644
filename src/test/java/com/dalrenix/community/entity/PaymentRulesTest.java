/*
 * Checks three small rules: how a bill's item transactions are joined for payment, how a payment
 * result string is parsed into fields, and how Pager works out pages from an adapter's row count.
 */
package com.dalrenix.community.entity;

import android.widget.ArrayAdapter;

import com.dalrenix.community.model.modelimpl.PayModel;
import com.dalrenix.community.utils.JsonUtil;

import com.dalrenix.community.AppTest;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PaymentRulesTest extends AppTest {

    @Test
    public void payTrsJoinsTheItemTransactions() {
        // Item transactions are comma-joined in order; an empty item list gives an empty string,
        // and a null bill gives null.
        Bill bill = JsonUtil.parseJsonObj("{\"itemVOs\":[{\"advancePayMentTrx\":\"A1\"},{\"advancePayMentTrx\":\"B2\"}]}", Bill.class);
        assertEquals("A1,B2", PayModel.getPayTrs(bill));
        assertEquals("", PayModel.getPayTrs(JsonUtil.parseJsonObj("{\"itemVOs\":[]}", Bill.class)));
        assertNull(PayModel.getPayTrs(null));
    }

    @Test
    public void payResultReadsAlipaysFields() {
        // Each field is the text between the braces after its key; empty braces give an empty
        // string, and a null input leaves the fields null.
        PayResult result = new PayResult("resultStatus={9000};memo={处理成功};result={partner=\"p\"&success=\"true\"}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("处理成功", result.getMemo());
        assertEquals("partner=\"p\"&success=\"true\"", result.getResult());
        assertEquals("", new PayResult("resultStatus={6001};memo={};result={}").getMemo());
        assertNull(new PayResult(null).getResultStatus());
    }

    @Test
    public void pagerCountsPagesFromTheAdapter() {
        // Pages hold ten rows. An empty adapter is on page 0 with page 1 next. 20 rows make page
        // 2, and 25 rows make page 3, whose partial last page turns hasMore false.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RuntimeEnvironment.getApplication(), 0);
        Pager pager = new Pager(adapter);
        assertEquals(0, pager.getCurrentPage());
        assertEquals(1, pager.getNextPage());
        assertTrue(pager.hasMore());
        for (int i = 0; i < 20; i++) {
            adapter.add("row");
        }
        assertEquals(2, pager.getCurrentPage());
        assertEquals(3, pager.getNextPage());
        assertTrue(pager.hasMore());
        for (int i = 0; i < 5; i++) {
            adapter.add("row");
        }
        assertEquals(3, pager.getCurrentPage());
        assertFalse(pager.hasMore());
    }
}
