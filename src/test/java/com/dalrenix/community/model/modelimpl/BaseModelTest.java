package com.dalrenix.community.model.modelimpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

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
