/*
 * Plain mutable holder for one row of the list dialog: a numeric type, a label and a checked flag.
 */
package app.dialog;

public class ListItem {
    public int type;
    public String label;
    public boolean checked;

    public ListItem() {
    }

    public ListItem(int type, String label, boolean checked) {
        this.type = type;
        this.label = label;
        this.checked = checked;
    }

}
