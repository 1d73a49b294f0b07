package com.pw.sdk.core.param.device;

/**
 * Download of a cloud file other than a recording (same credential fields as
 * ParamDownloadCloudStorage, without the index settings).
 */
public class ParamDownloadCloudStorageOther extends ParamDownloadCloudStorage {
}
