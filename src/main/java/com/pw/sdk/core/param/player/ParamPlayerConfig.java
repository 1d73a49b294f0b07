/*
 * Every factory starts from a fresh object whose fields are 0, null or 0f, sets just the fields
 * its operation uses and returns it; a config from one factory therefore leaves every other field
 * at its default. Several factories chain: the two-argument forZoomTimes builds on the
 * one-argument form, and the forZoomGrade overloads first add zoomType and then mouse position and
 * zoomOnly onto the base grade config. Only surfaceCode and zoomTimes can be read back.
 */
package com.pw.sdk.core.param.player;

import android.view.Surface;

/**
 * Parameters for the native player's surface calls. Each static for* builds the fields one call
 * reads.
 */
public class ParamPlayerConfig {

    private int deviceId;
    private int channel;
    private int surfaceCode;
    private Surface surface;
    private int rotation;
    private int scaleType;
    private int deltaX;
    private int deltaY;
    private int gradeX;
    private int gradeY;
    private int zoom;
    private int zoomType;
    private int gird;
    private float zoomTimes;
    private float mouseX;
    private float mouseY;
    private float zoomOnly;

    /**
     * Only deviceId and the Surface are set here; channel and surfaceCode stay 0.
     */
    public static ParamPlayerConfig forCreate(int deviceId, Surface surface) {
        ParamPlayerConfig c = new ParamPlayerConfig();
        c.deviceId = deviceId;
        c.surface = surface;
        return c;
    }

    public static ParamPlayerConfig forChange(int deviceId, int channel, int surfaceCode) {
        ParamPlayerConfig c = new ParamPlayerConfig();
        c.deviceId = deviceId;
        c.channel = channel;
        c.surfaceCode = surfaceCode;
        return c;
    }

    public static ParamPlayerConfig forDestroy(int surfaceCode) {
        ParamPlayerConfig c = new ParamPlayerConfig();
        c.surfaceCode = surfaceCode;
        return c;
    }

    public static ParamPlayerConfig forRotation(int surfaceCode, int rotation) {
        ParamPlayerConfig c = new ParamPlayerConfig();
        c.surfaceCode = surfaceCode;
        c.rotation = rotation;
        return c;
    }

    public static ParamPlayerConfig forScaleType(int surfaceCode, int scaleType) {
        ParamPlayerConfig c = new ParamPlayerConfig();
        c.surfaceCode = surfaceCode;
        c.scaleType = scaleType;
        return c;
    }

    /**
     * Each axis offset has its own factory, so a config from forDeltaX carries deltaY 0, and a
     * config from forDeltaY carries deltaX 0.
     */
    public static ParamPlayerConfig forDeltaX(int surfaceCode, int deltaX) {
        ParamPlayerConfig c = new ParamPlayerConfig();
        c.surfaceCode = surfaceCode;
        c.deltaX = deltaX;
        return c;
    }

    public static ParamPlayerConfig forDeltaY(int surfaceCode, int deltaY) {
        ParamPlayerConfig c = new ParamPlayerConfig();
        c.surfaceCode = surfaceCode;
        c.deltaY = deltaY;
        return c;
    }

    /**
     * Sets gradeX, gradeY and zoom together; deltaX and deltaY stay 0 in this config.
     */
    public static ParamPlayerConfig forDeltaZoom(int surfaceCode, int gradeX, int gradeY, int zoom) {
        ParamPlayerConfig c = new ParamPlayerConfig();
        c.surfaceCode = surfaceCode;
        c.gradeX = gradeX;
        c.gradeY = gradeY;
        c.zoom = zoom;
        return c;
    }

    /**
     * zoomTimes stays 0f here, so getZoomTimes on this config returns 0f; the two-argument
     * overload reuses this form and then sets the value.
     */
    public static ParamPlayerConfig forZoomTimes(int surfaceCode) {
        ParamPlayerConfig c = new ParamPlayerConfig();
        c.surfaceCode = surfaceCode;
        return c;
    }

    public static ParamPlayerConfig forZoomTimes(int surfaceCode, float zoomTimes) {
        ParamPlayerConfig c = forZoomTimes(surfaceCode);
        c.zoomTimes = zoomTimes;
        return c;
    }

    /**
     * Base grade config. Parameter order differs between the three overloads: surfaceCode is first
     * here, third in the five-argument form and fourth in the eight-argument form. All of these
     * are ints, so swapped arguments still compile and must be matched by position with care.
     */
    public static ParamPlayerConfig forZoomGrade(int surfaceCode, int zoom, int deviceId, int gird) {
        ParamPlayerConfig c = new ParamPlayerConfig();
        c.surfaceCode = surfaceCode;
        c.zoom = zoom;
        c.deviceId = deviceId;
        c.gird = gird;
        return c;
    }

    /**
     * Passes its arguments, reordered, to the four-argument form and then adds zoomType. For
     * example, forZoomGrade(1, 2, 3, 4, 5) gives zoomType 1, gird 2, surfaceCode 3, deviceId 4 and
     * zoom 5.
     */
    public static ParamPlayerConfig forZoomGrade(int zoomType, int gird, int surfaceCode, int deviceId, int zoom) {
        ParamPlayerConfig c = forZoomGrade(surfaceCode, zoom, deviceId, gird);
        c.zoomType = zoomType;
        return c;
    }

    /**
     * Builds on the five-argument form, so zoomType, gird, surfaceCode, deviceId and zoom are set
     * first, then mouseX, mouseY and zoomOnly.
     */
    public static ParamPlayerConfig forZoomGrade(int deviceId, int zoomType, int gird, int surfaceCode, int zoom,
                                                 float mouseX, float mouseY, float zoomOnly) {
        ParamPlayerConfig c = forZoomGrade(zoomType, gird, surfaceCode, deviceId, zoom);
        c.mouseX = mouseX;
        c.mouseY = mouseY;
        c.zoomOnly = zoomOnly;
        return c;
    }

    public int getSurfaceCode() {
        return surfaceCode;
    }

    public float getZoomTimes() {
        return zoomTimes;
    }

    @Override
    public String toString() {
        return "ParamPlayerConfig{" +
                "deviceId=" + deviceId +
                ", channel=" + channel +
                ", surfaceCode=" + surfaceCode +
                ", rotation=" + rotation +
                ", scaleType=" + scaleType +
                ", deltaX=" + deltaX +
                ", deltaY=" + deltaY +
                ", gradeX=" + gradeX +
                ", gradeY=" + gradeY +
                ", zoom=" + zoom +
                ", zoomType=" + zoomType +
                ", gird=" + gird +
                ", zoomTimes=" + zoomTimes +
                ", mouseX=" + mouseX +
                ", mouseY=" + mouseY +
                ", zoomOnly=" + zoomOnly +
                '}';
    }
}
