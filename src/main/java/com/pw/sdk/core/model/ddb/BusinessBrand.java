/*
 * Read-only record of a brand's code, name and series strings. Nothing here sets them, so a new
 * instance returns null from every getter.
 */
package com.pw.sdk.core.model.ddb;

/**
 * DynamoDB 中的业务品牌配置
 */
public class BusinessBrand {

    private String code;
    private String name;
    private String series;

    public BusinessBrand() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSeries() {
        return series;
    }

    @Override
    public String toString() {
        return "BusinessBrand{" +
                "code=" + code +
                ", name=" + name +
                ", series=" + series +
                '}';
    }
}
