/*
 * Exercises the house screens. MyHouseActivity lists the user's homes and their members. A user
 * adds a home by going from SelectCommunityActivity into AddHouseActivity and picking a building,
 * floor and room. HouseMemberAuthActivity checks the owner name, and House builds a display name
 * and decides the auth roles. Tests read the activities' fields directly and use waitUntil for
 * loads that finish later. Results go back to an activity when the Intent it started is fed to
 * receiveResult, and a verification also arrives as an AuthInfo event on EventBus.
 */
package com.dalrenix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrenix.community.AppTest;
import com.dalrenix.community.R;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.entity.House;
import com.dalrenix.community.entity.HouseMember;
import com.dalrenix.community.model.modelimpl.HouseModel;
import com.dalrenix.community.utils.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HouseTest extends AppTest {

    @Test
    public void myHomesListMembersAndFollowedHomeOffersVerification() throws Exception {
        // The user has two homes; mMyHouseAdapter stays null until the list has been built, which
        // is why the test waits on it.
        loginWith("13700000061", "A0101:张伟", "A0202");
        MyHouseActivity houses = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        waitUntil(() -> houses.mMyHouseAdapter != null);
        ListView list = houses.mMyHousesListView;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("翠湖花园 1栋 1单元 101室", ((House) list.getAdapter().getItem(0)).getDisplayName());

        // Members of the first home come back as phone:role, with the owner first at role 100 and
        // this user at role 102.
        List<String> owner = new ArrayList<>();
        for (HouseMember member : ((House) list.getAdapter().getItem(0)).getHouseMembers()) {
            owner.add(member.mobilePhone + ":" + member.role);
        }
        assertEquals("[13800000001:100, 13700000061:102]", owner.toString());

        // The second home has no other members, so its row shows db_myHouseItem_noMemberMsgTxt.
        // Tapping it starts HouseMemberAuthActivity with that home's assets code.
        TextView noMember = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.db_myHouseItem_noMemberMsgTxt);
        assertTrue(noMember.isShown() || noMember.getVisibility() == android.view.View.VISIBLE);
        noMember.performClick();
        Intent verify = shadowOf(houses).getNextStartedActivity();
        assertEquals(HouseMemberAuthActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("A0202", verify.getStringExtra(HouseMemberAuthActivity.PARAM_ASSETS_CODE));
    }

    @Test
    public void myHomesWithoutUserToastsAndCloses() {
        // Without a login the activity toasts and finishes itself during setup.
        MyHouseActivity houses = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        assertEquals("没有用户信息，请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(houses.isFinishing());
    }

    @Test
    public void addHomePicksBuildingFloorRoomAndLinksIt() throws Exception {
        loginWith("13700000062");
        MyHouseActivity houses = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        // mMoreHouseBtn starts SelectCommunityActivity, and picking its first community starts
        // AddHouseActivity with that community's name shown.
        houses.mMoreHouseBtn.performClick();
        Intent toSelect = shadowOf(houses).getNextStartedActivity();
        SelectCommunityActivity select = Robolectric.buildActivity(SelectCommunityActivity.class, toSelect).setup().get();
        waitUntil(() -> select.mCommunityListView.getAdapter() != null);
        shadowOf(select.mCommunityListView).performItemClick(0);
        Intent toAdd = shadowOf(select).getNextStartedActivity();
        AddHouseActivity add = Robolectric.buildActivity(AddHouseActivity.class, toAdd).setup().get();
        assertEquals("翠湖花园", add.mCommunityNameTxt.getText().toString());

        // Asking for a floor before a building is refused with a toast and opens no dialog.
        add.mSelFloorBtn.performClick();
        assertEquals("请先选择楼栋", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        waitUntil(() -> add.mBuildingListView.getAdapter() != null);
        assertEquals(3, add.mBuildingListView.getAdapter().getCount());
        // The building picker opens as a dialog, and item 0 sets the text to building plus unit.
        add.mSelBuildingBtn.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(add.mBuildingListView).performItemClick(0);
        assertEquals("1栋 1单元", add.mSeledBuildingTxt.getText().toString());
        // The room button likewise refuses to work until a floor is picked.
        add.mSelRoomBtn.performClick();
        assertEquals("请先选择楼层", ShadowToast.getTextOfLatestToast());

        waitUntil(() -> add.mFloorListView.getAdapter() != null);
        // Floor item 1 and then room item 0 give room 201, and mAddBtn becomes visible once a room
        // is picked.
        shadowOf(add.mFloorListView).performItemClick(1);
        shadowOf(add.mRoomListView).performItemClick(0);
        assertEquals("201室", add.mSeledRoomTxt.getText().toString());
        assertTrue(add.mAddBtn.isShown());

        // Picking another building clears the floor adapter and the floor and room texts, and
        // hides mAddBtn, so the picks made under the old building are dropped.
        shadowOf(add.mBuildingListView).performItemClick(2);
        assertNull(add.mFloorListView.getAdapter());
        assertEquals("", add.mSeledFloorTxt.getText().toString());
        assertEquals("", add.mSeledRoomTxt.getText().toString());
        assertFalse(add.mAddBtn.isShown());

        shadowOf(add.mBuildingListView).performItemClick(0);
        // After returning to building 0 the floors reload. The wait also requires mSelectedFloor
        // to be null, so the reset has finished before the next pick.
        waitUntil(() -> add.mFloorListView.getAdapter() != null && add.mFloorListView.getAdapter().getCount() == 2 && add.mSelectedFloor == null);
        shadowOf(add.mFloorListView).performItemClick(1);
        shadowOf(add.mRoomListView).performItemClick(0);
        add.mAddBtn.performClick();
        // Adding finishes with RESULT_OK and the success toast, and the cached login user then
        // counts as an ordinary user.
        waitUntil(add::isFinishing);
        assertEquals("房屋添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(DaBaiApplication.getInstance().getLoginUser().isOrdinaryUser());

        // After RESULT_OK is fed back, SelectCommunityActivity finishes and MyHouseActivity
        // reloads, so its first entry becomes the new room 201.
        shadowOf(select).receiveResult(toAdd, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());
        shadowOf(houses).receiveResult(toSelect, Activity.RESULT_OK, null);
        waitUntil(() -> houses.mMyHouseAdapter != null);
        assertEquals("翠湖花园 1栋 1单元 201室", ((House) houses.mMyHouseAdapter.getItem(0)).getDisplayName());

        // A fresh AddHouseActivity built from the same Intent tries to add the same room again.
        // The backend refuses, and its message follows the failure prefix in the toast.
        AddHouseActivity again = Robolectric.buildActivity(AddHouseActivity.class, toAdd).setup().get();
        waitUntil(() -> again.mBuildingListView.getAdapter() != null);
        shadowOf(again.mBuildingListView).performItemClick(0);
        waitUntil(() -> again.mFloorListView.getAdapter() != null);
        shadowOf(again.mFloorListView).performItemClick(1);
        shadowOf(again.mRoomListView).performItemClick(0);
        again.mAddBtn.performClick();
        waitUntil(() -> "房屋添加失败: 您已添加过该房屋".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void memberVerificationChecksTheOwnerName() throws Exception {
        // The user holds home A0102 without verification, and submitting with an empty owner name
        // only toasts.
        loginWith("13700000063", "A0102");
        MyHouseActivity houses = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        waitUntil(() -> houses.mMyHouseAdapter != null);
        Intent intent = new Intent().putExtra(HouseMemberAuthActivity.PARAM_ASSETS_CODE, "A0102");
        HouseMemberAuthActivity auth = Robolectric.buildActivity(HouseMemberAuthActivity.class, intent).setup().get();

        auth.mSubmitBtn.performClick();
        assertEquals("请输入业主姓名", ShadowToast.getTextOfLatestToast());

        // A wrong owner name fails and leaves the user unverified. The correct name finishes the
        // activity and marks the user as auth. It also sets the open MyHouseActivity's first home
        // to role 102, and the backend's getUser answer then carries role 102 as well.
        auth.mOwnerNameTxt.setText("张伟");
        auth.mSubmitBtn.performClick();
        waitUntil(() -> "验证失败，业主姓名不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(DaBaiApplication.getInstance().getLoginUser().isAuth());

        auth.mOwnerNameTxt.setText("李娜");
        auth.mSubmitBtn.performClick();
        waitUntil(auth::isFinishing);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(DaBaiApplication.getInstance().getLoginUser().isAuth());
        assertEquals(102, ((House) houses.mMyHouseAdapter.getItem(0)).getRole());
        assertTrue(post("/login/getUser.json", "token", AppSetting.getInstance().getLoginToken()).contains("\"role\":102"));
    }

    @Test
    public void verificationWithoutTheMemberListMarksTheHome() throws Exception {
        loginWith("13700000065", "A0102");
        // With the backend down the member list never loads, yet posting AuthInfo still sets role
        // 102 on the matching home of the user stored in AppSetting.
        stopBackend();
        MyHouseActivity houses = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        EventBus.getDefault().post(new HouseMemberAuthActivity.AuthInfo("A0102"));
        assertEquals(102, AppSetting.getInstance().getDabaiUser().getAssetsList().get(0).getRole());
    }

    @Test
    public void membersAreMatchedToHomesByPosition() throws Exception {
        loginWith("13700000064");
        MyHouseActivity houses = Robolectric.buildActivity(MyHouseActivity.class).setup().get();
        // Replaces mMyHouses with three homes but passes only two member entries. onGetMemberList
        // pairs them by index: home A gets one member and home B an empty list. Home C keeps the
        // exact list object it had, and the adapter still shows all three homes.
        houses.mMyHouses = JsonUtil.parseJson2List("[{\"assetsNo\":\"A\"},{\"assetsNo\":\"B\"},{\"assetsNo\":\"C\"}]", House.class);
        List<HouseMember> kept = new ArrayList<>();
        houses.mMyHouses.get(2).setHouseMembers(kept);
        houses.onGetMemberList(JsonUtil.parseJson2List(
                "[{\"userInAssetsVOs\":[{\"mobilePhone\":\"1\"}]},{\"userInAssetsVOs\":[]}]", HouseModel.AssetMemberInfo.class));
        assertEquals("1", houses.mMyHouses.get(0).getHouseMembers().get(0).mobilePhone);
        assertTrue(houses.mMyHouses.get(1).getHouseMembers().isEmpty());
        assertTrue(houses.mMyHouses.get(2).getHouseMembers() == kept);
        assertEquals(3, houses.mMyHouseAdapter.getCount());
    }

    @Test
    public void displayNameAndAuthRole() {
        // A blank unit name is left out of the display name, and with no community, building or
        // unit only the room name remains.
        House house = JsonUtil.parseJsonObj("{\"orgName\":\"翠湖花园\",\"buildName\":\"1栋\",\"unitName\":\" \",\"assetsName\":\"101室\"}", House.class);
        assertEquals("翠湖花园 1栋 101室", house.getDisplayName());
        assertEquals("101室", JsonUtil.parseJsonObj("{\"assetsName\":\"101室\"}", House.class).getDisplayName());
        List<Integer> auth = new ArrayList<>();
        // Of these roles only 100, 101 and 102 count as auth, and a House parsed with no role is
        // not auth.
        for (int role : new int[]{100, 101, 102, 103, 104, 105, 110}) {
            house.setRole(role);
            if (house.isAuth()) {
                auth.add(role);
            }
        }
        assertEquals(Arrays.asList(100, 101, 102), auth);
        assertFalse(JsonUtil.parseJsonObj("{}", House.class).isAuth());
    }
}
