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

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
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
