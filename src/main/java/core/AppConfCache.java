/*
 * Has only a public no-argument constructor, so the container can create it directly.
 */
package core;

/**
 * The configuration cache component that the component container creates for AppVersionUtil.
 */
public class AppConfCache {

    public AppConfCache() {
    }
}
