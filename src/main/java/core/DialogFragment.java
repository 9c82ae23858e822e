/*
 * dispatch ignores its code and arguments here and returns null; the class keeps no state.
 */
package core;

/**
 * A support DialogFragment whose calls can be routed by number through dispatch; ids no subclass
 * knows come here and do nothing.
 */
public class DialogFragment extends android.support.v4.app.DialogFragment {

    public Object dispatch(int code, Object... args) {
        return null;
    }
}
