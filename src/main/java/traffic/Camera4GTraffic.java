package traffic;

import callback.TrafficCallback;

/**
 * The traffic callback a 4G dialog request carries for the device it was opened for.
 */
public interface Camera4GTraffic extends TrafficCallback {
}
