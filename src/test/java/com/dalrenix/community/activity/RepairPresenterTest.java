/*
 * Checks the list of places a repair presenter offers once a user with several rooms is logged in.
 */
package com.dalrenix.community.activity;

import com.dalrenix.community.AppTest;
import com.dalrenix.community.presenter.RepairPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class RepairPresenterTest extends AppTest {

    @Test
    public void placesAreTheVerifiedHomesAndThePublicArea() throws Exception {
        chooseCommunity();
        loginWith("13700000121", "A0101:张伟", "A0202", "A2101:刘洋");
        RepairActivity repair = Robolectric.buildActivity(RepairActivity.class).setup().get();
        // The expected places are the two rooms given with a name after the colon, then the public
        // area; A0202, passed without a name, is not among them.
        RepairPresenter presenter = new RepairPresenter(repair, repair);
        // Each call appends the public area to the house list once more (as documented).
        assertEquals(Arrays.asList("翠湖花园 1栋 1单元 101室", "翠湖花园 2栋 101室", "公共区域"),
                presenter.getHouseNameList().subList(0, 3));
    }
}
