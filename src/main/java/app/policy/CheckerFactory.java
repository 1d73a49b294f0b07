/*
 * Declares how a Checker is obtained for a CheckRequest and a cache flag.
 */
package app.policy;

import app.request.CheckRequest;

public interface CheckerFactory {
    Checker create(CheckRequest request, boolean useCache);
}
