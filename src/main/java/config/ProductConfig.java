/*
 * Holds the default product ids in a list wrapped as unmodifiable, so a caller that adds or
 * removes ids gets UnsupportedOperationException.
 */
package config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Store products of the cloud storage plans, used until the plan list from the server is cached.
 */
public final class ProductConfig {

    private ProductConfig() {
    }

    public static final List<String> DEFAULT_PRODUCT_IDS = Collections.unmodifiableList(Arrays.asList(
            "cloud_storage_monthly",
            "cloud_storage_yearly"));
}
