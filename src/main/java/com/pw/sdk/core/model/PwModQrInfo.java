/*
 * Plain data holder for three strings and eleven ints, with matching getters and setters and no
 * validation or derived values. A new instance, made through the implicit no-argument constructor,
 * has null strings and zero ints.
 */
package com.pw.sdk.core.model;

public class PwModQrInfo {
    /**
     * The fields have no access modifier, so any class in this package can read or write them
     * directly and bypass the setters.
     */
    String brandCode;
    String recCode;
    String szMac;
    int ulBe4G;
    int ulBe4GInNet;
    int ulBeApOld;
    int ulBeApSmart;
    int ulBeSmtOnly;
    int ulBeSmtSou;
    int ulBeWire;
    int ulBeWireInNet;
    int ulExtern;
    /**
     * Stored on its own; nothing here checks it against the length of szMac.
     */
    int ulMacLen;
    int eDevKind;

    /**
     * Each getter returns its field exactly as stored, so the string getters may return null.
     */
    public String getBrandCode() {
        return this.brandCode;
    }

    public String getRecCode() {
        return this.recCode;
    }

    public String getSzMac() {
        return this.szMac;
    }

    public int getUlBe4G() {
        return this.ulBe4G;
    }

    public int getUlBe4GInNet() {
        return this.ulBe4GInNet;
    }

    public int getUlBeApOld() {
        return this.ulBeApOld;
    }

    public int getUlBeApSmart() {
        return this.ulBeApSmart;
    }

    public int getUlBeSmtOnly() {
        return this.ulBeSmtOnly;
    }

    public int getUlBeSmtSou() {
        return this.ulBeSmtSou;
    }

    public int getUlBeWire() {
        return this.ulBeWire;
    }

    public int getUlBeWireInNet() {
        return this.ulBeWireInNet;
    }

    public int getUlExtern() {
        return this.ulExtern;
    }

    public int getUlMacLen() {
        return this.ulMacLen;
    }

    /**
     * The accessor names keep the field's lowercase leading e, giving geteDevKind and seteDevKind.
     */
    public int geteDevKind() {
        return this.eDevKind;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setRecCode(String recCode) {
        this.recCode = recCode;
    }

    public void setSzMac(String szMac) {
        this.szMac = szMac;
    }

    public void setUlBe4G(int ulBe4G) {
        this.ulBe4G = ulBe4G;
    }

    public void setUlBe4GInNet(int ulBe4GInNet) {
        this.ulBe4GInNet = ulBe4GInNet;
    }

    public void setUlBeApOld(int ulBeApOld) {
        this.ulBeApOld = ulBeApOld;
    }

    public void setUlBeApSmart(int ulBeApSmart) {
        this.ulBeApSmart = ulBeApSmart;
    }

    public void setUlBeSmtOnly(int ulBeSmtOnly) {
        this.ulBeSmtOnly = ulBeSmtOnly;
    }

    public void setUlBeSmtSou(int ulBeSmtSou) {
        this.ulBeSmtSou = ulBeSmtSou;
    }

    public void setUlBeWire(int ulBeWire) {
        this.ulBeWire = ulBeWire;
    }

    public void setUlBeWireInNet(int ulBeWireInNet) {
        this.ulBeWireInNet = ulBeWireInNet;
    }

    public void setUlExtern(int ulExtern) {
        this.ulExtern = ulExtern;
    }

    public void setUlMacLen(int ulMacLen) {
        this.ulMacLen = ulMacLen;
    }

    public void seteDevKind(int eDevKind) {
        this.eDevKind = eDevKind;
    }

    @Override
    public String toString() {
        // Lists the int fields first in a fixed order, then the strings wrapped in single quotes;
        // a null string prints as null inside the quotes.
        return "PwModQrInfo{ulMacLen=" + this.ulMacLen + ", ulBeApSmart=" + this.ulBeApSmart + ", ulBeWire=" + this.ulBeWire + ", ulBe4G=" + this.ulBe4G + ", ulBeSmtOnly=" + this.ulBeSmtOnly + ", ulBeSmtSou=" + this.ulBeSmtSou + ", ulBeApOld=" + this.ulBeApOld + ", ulBe4GInNet=" + this.ulBe4GInNet + ", ulBeWireInNet=" + this.ulBeWireInNet + ", ulExtern=" + this.ulExtern + ", eDevKind=" + this.eDevKind + ", szMac='" + this.szMac + "', recCode='" + this.recCode + "', brandCode='" + this.brandCode + "'}";
    }
}
