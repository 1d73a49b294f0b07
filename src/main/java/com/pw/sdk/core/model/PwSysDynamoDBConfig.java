/*
 * Read-only holder of three strings for DynamoDB access. It performs no decryption: the getters
 * return the values exactly as stored, and all three are null until filled.
 */
package com.pw.sdk.core.model;

/**
 * DynamoDB 访问配置（密钥为密文，由 soKey 解密）
 */
public class PwSysDynamoDBConfig {

    private String accessKeyId;
    private String secretAccessKey;
    private String soKey;

    public PwSysDynamoDBConfig() {
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSoKey() {
        return soKey;
    }

    @Override
    public String toString() {
        return "PwSysDynamoDBConfig{" +
                "accessKeyId=" + accessKeyId +
                ", secretAccessKey=" + secretAccessKey +
                ", soKey=" + soKey +
                '}';
    }
}
