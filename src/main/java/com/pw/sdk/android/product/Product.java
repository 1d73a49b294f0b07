/*
 * Holds product-code constants. SUPPORTED_SERIES lists the series prefixes that
 * ProductUtil.isSupported accepts, without regard to case, and Constant holds prefixes of single
 * products.
 */
package com.pw.sdk.android.product;

/**
 * Product codes. A product code is the series (2 letters), seven option characters (c3..c9), an
 * optional "-" feature suffix and an optional "_" option list, e.g. "PW544836X-GLR".
 */
public class Product {

    /**
     * Series this SDK plays.
     */
    static final String[] SUPPORTED_SERIES = {"PW"};

    private Product() {
    }

    public static class Constant {
        /**
         * Prefix of the XIAOJIUHU product's codes.
         */
        public static final String XIAOJIUHU = "PW57";

        private Constant() {
        }
    }
}
