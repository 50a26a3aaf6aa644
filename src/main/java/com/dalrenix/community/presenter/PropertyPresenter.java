/*
 * Builds the fixed list of entries for the property-services screen: four PropertyFunction items,
 * each with an icon drawable plus a name and a tip text read from string resources through the
 * stored context. The returned order is bill, repair, message, then property contact.
 */
package com.dalrenix.community.presenter;

import android.content.Context;

import com.dalrenix.community.R;
import com.dalrenix.community.entity.PropertyFunction;
import com.dalrenix.community.utils.ResourceManger;

import java.util.ArrayList;
import java.util.List;

public class PropertyPresenter {
    private Context mContext;

    public PropertyPresenter(Context context) {
        mContext = context;
    }

    /**
     * Every call builds new objects and a new ArrayList and reads the strings again, so a caller
     * may change the returned list without affecting later calls.
     */
    public List<PropertyFunction> loadPropertyFuntionList() {
        PropertyFunction billFunction = new PropertyFunction();
        billFunction.setImgResouceId(R.drawable.bill);
        billFunction.setName(ResourceManger.getString(mContext,R.string.bill));
        billFunction.setTips(ResourceManger.getString(mContext,R.string.check_and_pay_bill));

        PropertyFunction repairFunction = new PropertyFunction();
        repairFunction.setImgResouceId(R.drawable.repair);
        repairFunction.setName(ResourceManger.getString(mContext,R.string.fix));
        repairFunction.setTips(ResourceManger.getString(mContext,R.string.more_fix_type));


        PropertyFunction msgFunction = new PropertyFunction();
        msgFunction.setImgResouceId(R.drawable.msg);
        msgFunction.setName(ResourceManger.getString(mContext,R.string.msg));
        msgFunction.setTips(ResourceManger.getString(mContext,R.string.receive_notice));

        PropertyFunction customerFunction = new PropertyFunction();
        customerFunction.setImgResouceId(R.drawable.customer);
        customerFunction.setName(ResourceManger.getString(mContext,R.string.connect_dalrenix_property));
        customerFunction.setTips(ResourceManger.getString(mContext,R.string.connect_dalrenix_property_tips));

        List<PropertyFunction> propertyFunctionList = new ArrayList<>();
        propertyFunctionList.add(billFunction);
        propertyFunctionList.add(repairFunction);
        propertyFunctionList.add(msgFunction);
        propertyFunctionList.add(customerFunction);
        return propertyFunctionList;
    }
}
