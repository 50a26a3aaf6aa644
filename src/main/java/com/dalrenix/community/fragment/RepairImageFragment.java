/*
 * Shows a grid of repair photos that starts with one add-image tile and grows as the camera
 * returns pictures. The adapter calls onAddImage when that tile is tapped, and this opens the
 * camera through ImageSelectPresenter. showAddImage is meant to run once the camera result is
 * ready: it takes the bitmap, saves it to storage under a random name and passes it to the
 * adapter.
 */
package com.dalrenix.community.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.dalrenix.community.R;
import com.dalrenix.community.adapter.ImageAdapter;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.entity.RepairImage;
import com.dalrenix.community.presenter.ImageSelectPresenter;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.FileUtils;
import com.dalrenix.community.utils.PictureUtil;
import com.dalrenix.community.utils.ResourceManger;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 用户在报修选择图片的Fragment
 */
public class RepairImageFragment extends BaseFragment implements ImageAdapter.AddImageLisenter {

    private GridView mGridView;
    private ImageAdapter imageAdapter;
    private List<RepairImage> repairImageList;

    private ImageSelectPresenter imageSelectPresenter;

    public static RepairImageFragment newInstance() {
        return new RepairImageFragment();
    }

    @Override
    public View createFragmentView(LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_repair_image, null);
        return rootView;
    }

    @Override
    public void initView() {
        mGridView = (GridView) rootView.findViewById(R.id.image_gridview);
        imageAdapter = new ImageAdapter(mActivity, R.layout.item_repair_image);
        imageAdapter.setLisenter(this);
        // The add tile is a RepairImage with an empty path and the add_repair_img bitmap; real
        // photos later carry a saved file path.
        imageAdapter.add(new RepairImage("", ResourceManger.getBitMap(mActivity,R.drawable.add_repair_img)));
        mGridView.setAdapter(imageAdapter);
        imageSelectPresenter = new ImageSelectPresenter(mActivity);
    }

    @Override
    public void onAddImage() {
        imageSelectPresenter.startToCameraActivity();
    }

    public void showAddImage(){
        Bitmap bitmap = imageSelectPresenter.doCameraResult();
        // A random UUID name gives each capture its own file, so earlier photos are never
        // overwritten.
        String fileName = UUID.randomUUID().toString() +".jpg";
        File file = PictureUtil.saveBitmapToSdCard(fileName,bitmap);
        // file.getPath is used directly, so saveBitmapToSdCard must return a file here.
        AppLog.e("保存图片到sdcard =%s",file.getPath());
        RepairImage image = new RepairImage();
        image.setBitmap(bitmap);
        image.setImagePath(file.getPath());
        // The entry keeps both the in-memory bitmap for display and the saved path that points at
        // the file.
        imageAdapter.appendTopEntity(image);
    }

    private List<RepairImage> loadImageFileList(){
        // Builds one entry per file in IMAGE_ROOT with a downsized bitmap, then appends one empty
        // RepairImage at the end; entries are added to the repairImageList field, so each call
        // appends more.
        List<File> fileList = FileUtils.getFilesByDir(AppSetting.IMAGE_ROOT);
        for (File file : fileList) {
            RepairImage image = new RepairImage();
            image.setBitmap(PictureUtil.getSmallBitmap(file.getPath()));
            image.setImagePath(file.getPath());
            repairImageList.add(image);
        }
        repairImageList.add(new RepairImage());
        return repairImageList;
    }
}
