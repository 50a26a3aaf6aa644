/*
 * Starts the system gallery or camera for a repair screen and turns the picked or captured picture
 * into a reduced Bitmap. The start methods launch an activity with one of the two request codes,
 * and the result is then passed to doCameraResult or doLocalImageResult. Both camera paths write
 * to the same temporary file under the store root.
 */
package com.dalrenix.community.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalrenix.community.activity.RepairActivity;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.config.DaBaiApplication;
import com.dalrenix.community.fragment.RepairImageFragment;
import com.dalrenix.community.utils.AndroidTools;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.FileUtils;
import com.dalrenix.community.utils.PictureUtil;
import com.dalrenix.community.utils.ToastOfJH;

import java.io.File;

public class ImageSelectPresenter {

    public static final int CAMERA_WITH_DATA = 1001;
    public static final int PHOTO_PICKED_WITH_DATA = 1002;
    private static final String IMAGE_FILE_LOCATION = AppSetting.STORE_ROOT + "/image/temp.jpg";
    public static Uri cameraImgUri = Uri.fromFile(new File(ImageSelectPresenter.IMAGE_FILE_LOCATION));
    public Uri uri;
    private Context context;

    /**
     * Each construction deletes the image and voice directories and then re-creates the store
     * directories, so files left there earlier are lost.
     */
    public ImageSelectPresenter(Context context) {
        this.context = context;
        FileUtils.deleteFile(AppSetting.IMAGE_ROOT);
        FileUtils.deleteFile(AppSetting.VOICE_ROOT);
        DaBaiApplication.getInstance().initStoreDir();
    }

    /**
     * The context must be a RepairActivity, because the pick is started through a cast to it.
     */
    public void startToAlbumActivity() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        ((RepairActivity) context).startActivityForResult(openAlbumIntent, PHOTO_PICKED_WITH_DATA);
    }

    public void startToCameraActivity() {

        if (AndroidTools.isExistSdCard()) {
            File out = new File(IMAGE_FILE_LOCATION);
            // Only this method assigns uri, which doCameraResult later reads to find the photo.
            uri = Uri.fromFile(out);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            ((RepairActivity) context).startActivityForResult(intent, CAMERA_WITH_DATA);
        } else {
            ToastOfJH.showToast(context, "没有找到存储卡");
        }
    }

    public void startToCameraActivity(RepairImageFragment fragment) {

        if (AndroidTools.isExistSdCard()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Uses the static cameraImgUri, which points at the same file, and leaves uri
            // unchanged. The result goes to the fragment's onActivityResult.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImgUri);
            fragment.startActivityForResult(intent, CAMERA_WITH_DATA);
        } else {
            ToastOfJH.showToast(context, "没有找到存储卡");
        }
    }

    /**
     * 从相机获取图片
     */
    public Bitmap doCameraResult() {
        Bitmap returnImage = null;
        try {
            AppLog.e("uri.getPath() =%s", uri.getPath());
            // Decodes a reduced bitmap from the camera file and then deletes the file. Any
            // failure, including an unset uri, is logged and null is returned.
            returnImage = PictureUtil.getSmallBitmap(uri.getPath());
            FileUtils.deleteFile(uri.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnImage;
    }

    /**
     * 从相册获取图片
     */
    public Bitmap doLocalImageResult(Intent data) {
        context.getContentResolver();
        Uri originalUri = data.getData();
        Bitmap avatar = null;
        try {
            // The gallery returns a content Uri, which is resolved to a file path before decoding.
            // Any failure leaves the result null.
            String filepath = PictureUtil.getImagePathFromUri((Activity) context,
                    originalUri);
            avatar = PictureUtil.getSmallBitmap(filepath);
        } catch (Exception e) {
        }
        return avatar;
    }
}
