/*
 * Bundles a surface code, a zoom rate and a zoom x/y point; the forDeltaZoom factory copies its
 * four arguments, in that order, into a new object unchanged. The fields are package-private with
 * no getters, so only code in this package reads them, apart from toString for logging.
 */
package com.pw.sdk.core.param.player;

public class ParamFingerZoomConfig {
    float zoomRate;
    float zoomX;
    float zoomY;
    int   surfaceCode;

    public static ParamFingerZoomConfig forDeltaZoom(int surfaceCode, float zoomRate, float zoomX, float zoomY) {
        ParamFingerZoomConfig cfg = new ParamFingerZoomConfig();
        cfg.surfaceCode = surfaceCode;
        cfg.zoomRate = zoomRate;
        cfg.zoomX    = zoomX;
        cfg.zoomY    = zoomY;

        return cfg;
    }

    @Override
    public String toString() {
        return "ParamFingerZoomConfig{" +
                "surfaceCode=" + surfaceCode +
                ", zoomRate=" + zoomRate +
                ", zoomX=" + zoomX +
                ", zoomY=" + zoomY +
                '}';
    }
}
