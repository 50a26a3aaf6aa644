/*
 * Submits a repair work order as a multipart POST made of text fields from a RepairParam plus
 * every entry found in the voice and image folders set in AppSetting. The outcome goes to the
 * RepairListener through the single callback onCommitResponse. That callback receives either the
 * parsed server reply or, on a transport failure, a DabaiResponse built from netError(), so the
 * listener tells the two apart from the response itself. Files are gathered by scanning the
 * folders when commit runs, not passed in, so whatever the folders hold at that moment is
 * uploaded.
 */
package com.dalrenix.community.model.modelimpl;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.entity.DabaiResponse;
import com.dalrenix.community.entity.RepairParam;
import com.dalrenix.community.model.IRepairModel;
import com.dalrenix.community.network.MultiPartStringRequest;
import com.dalrenix.community.utils.AppLog;
import com.dalrenix.community.utils.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepairModel extends BaseModel implements IRepairModel {
    public static final String voice_dir = AppSetting.VOICE_ROOT;
    public static final String image_dir = AppSetting.IMAGE_ROOT;
    private RepairListener listener;
    /**
     * Endpoint for saving a work order; unlike the other models, the request is sent through
     * syncMuliPartRequest.
     */
    private String url = BASE_URL+"/workOrder/save.do";
    public RepairModel(RepairListener listener){
        this.listener = listener;
    }
    @Override
    public void commit(RepairParam param) {
        MultiPartStringRequest request = new MultiPartStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                DabaiResponse dabaiResponse = JsonUtil.parseJsonObj(response,DabaiResponse.class);
                listener.onCommitResponse(dabaiResponse);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onCommitResponse(new DabaiResponse(netError()));
            }
        });
        AppLog.e("url=%s",url);
        // The login token is sent as an ordinary form field, read from AppSetting at the moment
        // commit runs.
        request.addStringUpload("token", AppSetting.getInstance().getLoginToken());
        // These values pass through String.valueOf before upload, while worderAddress is added
        // exactly as the getter returns it.
        request.addStringUpload("orderType",String.valueOf(param.getOrderType()));
        request.addStringUpload("repairType",String.valueOf(param.getRepairType()));
        request.addStringUpload("orgNo",String.valueOf(param.getOrgNo()));
        request.addStringUpload("assetsCode",String.valueOf(param.getAssetsCode()));
        request.addStringUpload("appointmentTime",String.valueOf(param.getAppointmentTime()));
        request.addStringUpload("appointmentDateType",String.valueOf(param.getAppointmentDateType()));
        request.addStringUpload("worderAddress",param.getWorderAddress());
        // Voice entries are attached before image entries, and each is keyed by its own file name.
        List<File> voicesList = getFilesByDir(voice_dir);
        List<File> imageList = getFilesByDir(image_dir);
        for (File file : voicesList) {
            request.addFileUpload(file.getName(),file);
        }
        for (File file : imageList) {
            request.addFileUpload(file.getName(),file);
        }
        syncMuliPartRequest(request);
    }

    @Override
    public List<File> getFilesByDir(String fileDir) {
        // Returns the direct entries of a folder in the order listFiles gives them; a missing path
        // or a plain file gives an empty list, and subfolders come back as entries without being
        // walked.
        File file = new File(fileDir);
        List<File> fileList = new ArrayList<>();
        if (!file.isDirectory()){
            return fileList;
        }
        fileList.addAll(Arrays.asList(file.listFiles()));
        return fileList;
    }


}
