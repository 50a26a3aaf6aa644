/*
 * Describes a request that gathers named text fields and named files, and exposes both collections
 * for sending.
 */
package com.dalrenix.community.network;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {
    void addStringUpload(String paramName, String content);

    void addFileUpload(String param, File fileUpload);

    Map<String, String> getStringUploads();

    Map<String, File> getFileUploads();
}
