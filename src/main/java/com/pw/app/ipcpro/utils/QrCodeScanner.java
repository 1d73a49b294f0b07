/*
 * Reads a QR code from an image given by a content Uri, using either of two paths.
 * scanQrCodeUseMlKit loads the image through ML Kit and reports the first non-empty value, or
 * null, to a callback once the scan task ends. scanQrCodeUseZxing2 works synchronously.
 * decodeSampledBitmap downsamples the image, compressBitmap re-encodes it as a JPEG of about 100
 * KB or less, and the result goes to ZxingDecoder; null is returned on failure.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.pw.sdk.android.cb.ICallbackP1;

import collection.ListUtils;
import com.pw.app.ipcpro.utils.AppLogger;
import qrcode.ZxingDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public abstract class QrCodeScanner {

    // 压缩图片(质量压缩)
    private static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The quality runs 100, then 100 again on the first loop pass, then 90, 80 and so on. It
        // stops once the size in whole kilobytes is 100 or less. Integer division lets through up
        // to 103423 bytes (101 × 1024 − 1).
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The returned bitmap is decoded from the JPEG bytes, so it carries the loss of the last
        // compression pass.
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return newBitmap;
    }

    // 按比例缩小图片（尺寸压缩）
    private static Bitmap decodeSampledBitmap(Context context, Uri uri) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        if (stream == null) {
            return null;
        }
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // The first pass reads only the dimensions. It consumes the stream, so the Uri is opened
        // again for the real decode.
        newOpts.inJustDecodeBounds = true;
        newOpts.inDither = true;//optional
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(stream, null, newOpts);
        stream.close();

        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // BitmapFactory leaves outWidth and outHeight at -1 when it could not read the image.
        if (w == -1 || h == -1) {
            return null;
        }

        // Only one side sets the factor. A wider-than-tall image over 480 px uses its width, a
        // taller-than-wide image over 800 px uses its height, and a square image is not scaled.
        // For example, 4000×3000 gives (int)(4000/480) = 8, and 3000×4000 gives (int)(4000/800) =
        // 5.
        int be = 1;//be=1表示不缩放
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (w / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (h / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置缩放比例
        newOpts.inJustDecodeBounds = false;
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        stream = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, newOpts);
        stream.close();
        return compressBitmap(bitmap);
    }


    /**
     * @param uri
     * @param callback 有结果都callback要回调,有结果返回S,没结果返回null
     */
    public static void scanQrCodeUseMlKit(Context context, Uri uri, ICallbackP1 callback) {

        // This wrapper sends every outcome through one logging point and allows a null callback.
        // Each path below calls it once, with the value or with null.
        final ICallbackP1 resultCallback = new ICallbackP1() {
            private void deliverResult(String s) {
                AppLogger.info("[BarCodeUtil]scanQrCodeUseMLKit onCallback() s = [" + s + "]");
                if (callback != null) {
                    callback.onCallback(s);
                }
            }

            @Override
            public void onCallback(Object o) {
                deliverResult((String) o);
            }
        };


        if (context == null) {
            AppLogger.info("[BarCodeUtil]scanQrCodeUseMLKit() fail, context is null.");
            resultCallback.onCallback(null);
            return;
        }
        final Context appContext = context.getApplicationContext();

        if (uri == null) {
            AppLogger.info("[BarCodeUtil]scanQrCodeUseMLKit() fail, uri is null.");
            resultCallback.onCallback(null);
            return;
        }

        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(256)//仅仅支持二维码扫描
                .build();

        InputImage image = null;
        try {
            // An IOException here falls through to the null check below and is reported as a null
            // result.
            image = InputImage.fromFilePath(appContext, uri);
        } catch (IOException e) {
            AppLogger.warn("[BarCodeUtil]scanQrCodeUseMLKit() err, uri= [" + uri + "], e=" + e, e);
            image = null;
        }

        if (image == null) {
            AppLogger.info("[BarCodeUtil]scanQrCodeUseMLKit() fail, image is null.");
            resultCallback.onCallback(null);
            return;
        }

        BarcodeScanner scanner = BarcodeScanning.getClient(options);
        OnSuccessListener success = new OnSuccessListener() {
            @Override
            public void onSuccess(Object barCodes) {
                handleBarcodes((List<Barcode>) barCodes);
            }

            private void handleBarcodes(List<Barcode> barcodes) {

                if (ListUtils.isEmpty(barcodes)) {
                    AppLogger.info("[BarCodeUtil]scanQrCodeUseMLKit onSuccess() barcodes = [" + barcodes + "] is empty, uri=[" + uri + "].");
                    resultCallback.onCallback(null);
                    return;
                }

                // The first barcode with a non-empty raw value wins. Null entries and empty values
                // are skipped, and null is reported if none qualifies.
                for (Barcode barcode : barcodes) {

                    if(barcode == null){
                        continue;
                    }

                    if(!TextUtils.isEmpty(barcode.getRawValue())){
                        AppLogger.info("[BarCodeUtil]scanQrCodeUseMLKit onSuccess() value = [" + barcode.getRawValue()+ "], uri=[" + uri + "].");
                        resultCallback.onCallback(barcode.getRawValue());
                        return;
                    }
                }

                AppLogger.info("[BarCodeUtil]scanQrCodeUseMLKit onSuccess() barcodes = [" + barcodes + "] no value find, uri=[" + uri + "].");
                resultCallback.onCallback(null);
            }
        };

        // The scan runs asynchronously, so this method returns before either listener fires.
        scanner
                .process(image)
                .addOnSuccessListener(success)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        AppLogger.info("[BarCodeUtil]scanQrCodeUseMLKit onFailure() e = [" + e + "]");
                        resultCallback.onCallback(null);
                    }
                });
    }




    /**
     * Synchronous path: returns null when the context or Uri is null or the bitmap can't be
     * loaded; otherwise it returns whatever ZxingDecoder.decode gives.
     */
    public static String scanQrCodeUseZxing2(Context context, Uri uri) {

        if (context == null) {
            AppLogger.info("[BarCodeUtil]scanQrCodeUseZxing() fail, context is null.");
            return null;
        }
        Context appContext = context.getApplicationContext();

        if (uri == null) {
            AppLogger.info("[BarCodeUtil]scanQrCodeUseZxing() fail, uri is null.");
            return null;
        }

        Bitmap bitmap = null;
        try {
            bitmap = decodeSampledBitmap(appContext, uri);
        } catch (IOException e) {
            AppLogger.warn("[BarCodeUtil]scanQrCodeUseZxing() err. uri = [" + uri + "], e=" + e, e);
            bitmap = null;
        }

        if (bitmap == null) {
            AppLogger.info("[BarCodeUtil]scanQrCodeUseZxing() fail, bitmap is null, uri = [" + uri+ "]");
            return null;
        }
        String result = ZxingDecoder.decode(bitmap);
        // The bitmap is recycled right after decoding and is not used after this point.
        bitmap.recycle();
        AppLogger.info("[BarCodeUtil]scanQrCodeUseZxing() return = [" + result + "], uri = [" + uri + "]");
        return result;
    }
}
