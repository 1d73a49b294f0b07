/*
 * A Checker that rejects everything: its factory ignores the request and the cache flag and hands
 * out one shared instance, whose check always returns false.
 */
package app.policy;

import app.request.CheckRequest;

public class DenyAllChecker implements Checker {
    static final DenyAllChecker instance = new DenyAllChecker();

    public static class DefaultCheckerFactory implements CheckerFactory {
        @Override
        public Checker create(CheckRequest request, boolean useCache) {
            return instance;
        }
    }

    private static final CheckerFactory factory = new DefaultCheckerFactory();

    public static CheckerFactory getFactory() {
        return factory;
    }

    @Override
    public boolean check(Object callerObj, Checker.Info info) {
        return false;
    }
}
