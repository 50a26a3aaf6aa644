/*
 * Renders MinePresenter.MyPageFunction entries with a single row layout. An entry whose name is
 * blank is drawn as a delimiter; any other entry is drawn as a menu item with left and right
 * images, a name and a message.
 */
package com.dalrenix.community.adapter;

import android.content.Context;
import android.view.View;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.dalrenix.community.R;
import com.dalrenix.community.presenter.fpresenter.MinePresenter;
import com.dalrenix.community.utils.StringUtils;

public class MineMenuAdapter extends QuickAdapter<MinePresenter.MyPageFunction> {

    Context mContext;

    public MineMenuAdapter(Context pContext, int pResId) {
        super(pContext, pResId);
        mContext = pContext;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final MinePresenter.MyPageFunction item) {

        // Both branches set the visibility of both the content layout and the delimiter, so a
        // recycled row that switches between a menu item and a separator never shows both or
        // neither.
        if (!StringUtils.isBlank(item.name)) {
            helper.getView(R.id.db_mineMenuItem_menuContentLayout).setVisibility(View.VISIBLE);
            helper.getView(R.id.db_mineMenuItem_delimiter).setVisibility(View.GONE);
            helper.setImageResource(R.id.db_mineMenuItem_leftImg, item.leftImgResourceId);
            helper.setImageResource(R.id.db_mineMenuItem_rightImg, item.rightImgResourceId);
            helper.setText(R.id.db_mineMenuItem_nameTxt, item.name);
            helper.setText(R.id.db_mineMenuItem_messageTxt, item.message);
        } else {
            helper.getView(R.id.db_mineMenuItem_menuContentLayout).setVisibility(View.GONE);
            helper.getView(R.id.db_mineMenuItem_delimiter).setVisibility(View.VISIBLE);
        }

    }

}
