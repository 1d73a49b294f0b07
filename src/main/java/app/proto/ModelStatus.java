/*
 * Passes a positive wire number through unchanged and maps zero or a negative one to 0, e.g.
 * forNumber(5) returns 5 and forNumber(-2) returns 0.
 */
package app.proto;

/**
 * Enum field of the barcode protos, kept as plain ints. forNumber answers the number itself when
 * it is a value (any number above 0; the proto's value list is not part of this build) and 0 when
 * it is not, which the getters turn into the default 1.
 */
final class ModelStatus {

    private ModelStatus() {
    }

    static int forNumber(int number) {
        return number > 0 ? number : 0;
    }
}
