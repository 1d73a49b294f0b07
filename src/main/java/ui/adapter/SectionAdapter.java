/*
 * Callbacks a sectioned list calls to build its views; viewType picks section or row, and bean is
 * the row's data.
 */
package ui.adapter;

import android.view.View;

/**
 * Makes the views of a sectioned list: genView(0, null) gives a section as [outer view, group the
 * rows go into]; genView(1, bean) gives a row for the bean; genDivider() the line between rows.
 */
public interface SectionAdapter {

    View[] genView(int viewType, Object bean);

    View genDivider();
}
