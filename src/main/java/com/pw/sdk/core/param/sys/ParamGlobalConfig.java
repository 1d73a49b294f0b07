/*
 * Holds two file paths, filePathGreenOri and filePathGreenYuv, which start null and are set only
 * through their setters; within this class only toString reads them.
 */
package com.pw.sdk.core.param.sys;

public class ParamGlobalConfig {

    private String filePathGreenOri;
    private String filePathGreenYuv;

    public ParamGlobalConfig() {
    }

    public void setFilePathGreenOri(String filePathGreenOri) {
        this.filePathGreenOri = filePathGreenOri;
    }

    public void setFilePathGreenYuv(String filePathGreenYuv) {
        this.filePathGreenYuv = filePathGreenYuv;
    }

    @Override
    public String toString() {
        return "ParamGlobalConfig{" +
                "filePathGreenOri='" + filePathGreenOri + '\'' +
                ", filePathGreenYuv='" + filePathGreenYuv + '\'' +
                '}';
    }
}
