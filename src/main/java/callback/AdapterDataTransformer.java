/*
 * Callback that gives the text shown for the row at a given position.
 */
package callback;

/**
 * Turns a list position into the text shown for it.
 */
public interface AdapterDataTransformer {

    String transform(int position);
}
