package com.dalrenix.community.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrenix.community.view.IBaseOption;

/**
 * Base of the fragments: the view is built once by createFragmentView and initView, and kept
 * while the fragment lives, so a tab switch shows it again as it was.
 */
public abstract class BaseFragment extends Fragment implements IBaseOption.Resource {
    protected View rootView;
    protected Activity mActivity;

    public abstract View createFragmentView(LayoutInflater inflater, Bundle savedInstanceState);

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        if (rootView == null) {
            rootView = createFragmentView(inflater, savedInstanceState);
            initView();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public String getResourceString(int stringId) {
        return getResources().getString(stringId);
    }

    @Override
    public int getResourceColor(int colorId) {
        return getResources().getColor(colorId);
    }

    @Override
    public Drawable getResourceDrawable(int drawableId) {
        return getResources().getDrawable(drawableId);
    }
}
