package com.pw.sdk.core.jni;

/**
 * 图片服务器参数，按设备保存(Gson)并在查询报警图片索引时带上。
 */
public class ProtoPicServerParam {
}
