/*
 * Stand-in for the vivo push SDK's client options (not on Maven Central).
 */
package vivo;

/**
 * Options for VivoPushClient.initialize.
 */
public class VivoPushOptions {

    private final boolean enabled;

    private VivoPushOptions(Builder builder) {
        enabled = builder.enabled;
    }

    public static class Builder {
        private boolean enabled;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public VivoPushOptions build() {
            return new VivoPushOptions(this);
        }
    }
}
