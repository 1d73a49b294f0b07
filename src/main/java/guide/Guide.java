package guide;

/**
 * A shown guide overlay (J1.f_2 is the one in use); its components call dismiss to close it.
 */
public interface Guide {

    void dismiss();
}
