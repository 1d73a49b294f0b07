/*
 * Chooses which description the base popup shows by collapsing the requested permission groups
 * into one type constant inherited from PopupPermissionDescription. That constant is then handed
 * to the super constructor.
 */
package popup;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.component.account.PopupPermissionDescription;

import java.util.Arrays;
import java.util.List;

/**
 * The permission description popup for the permission groups about to be requested ("CAMERA",
 * "MICROPHONE", "STORAGE").
 */
public class PermissionInstructPopup extends PopupPermissionDescription {

    public PermissionInstructPopup(FragmentActivity activity, String... permissions) {
        super(activity, typeOf(permissions));
    }

    private static String typeOf(String... permissions) {
        // A null array is treated as an empty list, so the checks below need no null guard.
        List<String> list = permissions == null ? Arrays.asList() : Arrays.asList(permissions);
        boolean camera = list.contains(CAMERA);
        boolean storage = list.contains(STORAGE);
        // Priority runs camera with storage, then camera, storage, microphone; e.g. {MICROPHONE,
        // CAMERA} yields CAMERA, since microphone counts only when neither of the others is
        // present.
        if (camera && storage) {
            return CAMERA_STORAGE;
        }
        if (camera) {
            return CAMERA;
        }
        if (storage) {
            return STORAGE;
        }
        if (list.contains(MICROPHONE)) {
            return MICROPHONE;
        }
        return "";
    }
}
