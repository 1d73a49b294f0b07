/*
 * Reads and writes account avatar and nickname data. Nicknames and image paths are kept in
 * BizSpConfig keyed by an account id, while image bytes are written to files. getInstance returns
 * a new object on each call, and the class holds no state besides a tag, so any instance behaves
 * the same.
 */
package com.pw.app.ipcpro.model.datarepo.account;

import app.storage.FilePaths;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;

import files.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

public class LocalAccountInfoSource {

    private final String TAG = "LocalAccountInfoSource";

    public static LocalAccountInfoSource getInstance() {
        return new LocalAccountInfoSource();
    }

    public LocalAccountInfoSource() {
    }

    public void deleteFile(String filePath) {
        FileUtils.delete(filePath);
    }

    public Uri getAccountImgUri(Context ctx, int id) {
        return BizSpConfig.getAccountImg(ctx, id);

    }

    public String getAccountNickname(Context ctx, int id) {
        return BizSpConfig.getAccountNickname(ctx, id);
    }

    /**
     * Creates the directory tree if needed, then writes the bitmap as a JPEG at quality 100 to
     * picName inside path, truncating any existing file. I/O errors are printed and swallowed, so
     * the caller gets no signal of failure.
     */
    public void saveBitmap(String path, String picName, Bitmap bitmap) {
        try {
            File filePath = new File(path);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            File f = new File(path, picName);
            FileOutputStream fos;
            fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves raw image bytes under the current user's account directory, in a file named after the
     * current epoch milliseconds, so each save gets a new name. It then records that path in
     * BizSpConfig for the given id. The path is recorded even when the write failed, so the stored
     * path may point to no file.
     */
    public void setAccountImgUri(Context ctx, int id, byte[] data) {
        String filePath = FilePaths.getAccountDir(ctx, AppClient.getInstance().getUserName());
        // clear the old account image before writing the new one
        deleteFile(filePath);
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(filePath);
        FileOutputStream out = null;
        try {
            if (!file.exists()) {
                file.mkdir();
            }
            // The file name is appended to the directory string with no separator. The file
            // therefore lands inside the directory only if that string ends with one.
            out = new FileOutputStream(filePath + fileName);
            out.write(data);
            out.flush();
            Logger.info("[LocalAccountInfoSource]setAccountImgUri: save done ");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        Logger.info("[LocalAccountInfoSource]setAccountImgUri: save done : " + filePath + fileName);

        File f = new File(filePath + fileName);
        Logger.info("[LocalAccountInfoSource]setAccountImgUri: file is exist : " + f.exists());
        BizSpConfig.setAccountImg(ctx, id, filePath + fileName);
    }


    public void setAccountNickname(Context ctx, int id, String nickname) {
        BizSpConfig.setAccountNickname(ctx, id, nickname);
    }
}
