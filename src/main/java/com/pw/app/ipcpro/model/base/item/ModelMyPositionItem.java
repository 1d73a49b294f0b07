/*
 * Holds one saved position for display: a name, an image string, pan and tilt values and a
 * guard-visibility flag. It has plain getters, setters, two constructors and a toString for
 * logging, with no checks on any value.
 */
package com.pw.app.ipcpro.model.base.item;

public class ModelMyPositionItem {

    /**
     * Fields are package-private, so classes in this package can read and write them without going
     * through the setters.
     */
    String name;
    String image;
    int pan;
    int tilt;
    boolean guardVisibility;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getPan() {
        return pan;
    }

    public int getTilt() {
        return tilt;
    }

    public boolean isGuardVisibility() {
        return guardVisibility;
    }

    public void setGuardVisibility(boolean guardVisibility) {
        this.guardVisibility = guardVisibility;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPan(int pan) {
        this.pan = pan;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    @Override
    public String toString() {
        // Prints all five fields, with name and image in single quotes; a null field prints as
        // null.
        return "ModelMyPositionItem{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", pan=" + pan +
                ", tilt=" + tilt +
                ", guardVisibility=" + guardVisibility +
                '}';
    }

    public ModelMyPositionItem(){}

    /**
     * Stores the arguments as given, with no range check on pan or tilt.
     */
    public ModelMyPositionItem(String name, String image, int pan, int tilt, boolean guardVisibility) {
        this.name = name;
        this.image = image;
        this.pan = pan;
        this.tilt = tilt;
        this.guardVisibility = guardVisibility;
    }
}
