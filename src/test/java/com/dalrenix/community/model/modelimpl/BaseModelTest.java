/*
 * Checks BaseModel.hasError. Only a JSON object with a non-empty error_code counts as an error,
 * and getError then carries its message. An empty code, a code/message reply, a JSON array and
 * text that is not JSON all give false without throwing.
 */
package com.dalrenix.community.model.modelimpl;

import com.dalrenix.community.AppTest;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BaseModelTest extends AppTest {

    @Test
    public void onlyANonEmptyErrorCodeIsAnError() {
        BaseModel<Object> model = new BaseModel<>();
        assertTrue(model.hasError("{\"error_code\":\"1005\",\"error\":\"读数不能低于上期读数\"}"));
        assertEquals("读数不能低于上期读数", model.getError().getError());
        assertFalse(model.hasError("{\"error_code\":\"\",\"error\":\"x\"}"));
        assertFalse(model.hasError("{\"code\":\"0001\",\"message\":\"ok\"}"));
        assertFalse(model.hasError("[]"));
        assertFalse(model.hasError("not json"));
    }
}
