/*
 * Holds the list of files to download for saving to the album; valid once the list has at least
 * one entry.
 */
package com.pw.sdk.core.web.ability.js.in;

import java.util.List;

/**
 * 保存到相册：要下载的文件列表
 */
public class PwJsParamSaveToAlbum implements ItrJsParam {

    private List<DownloadFile> download;

    public List<DownloadFile> getDownload() {
        return download;
    }

    @Override
    public boolean isValid() {
        // Only the list is checked: entries, and the url inside each DownloadFile, may still be
        // null.
        return download != null && !download.isEmpty();
    }

    @Override
    public String toString() {
        return "PwJsParamSaveToAlbum{" +
                "download=" + download +
                '}';
    }

    public static class DownloadFile {
        private String url;

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "DownloadFile{" +
                    "url='" + url + '\'' +
                    '}';
        }
    }
}
