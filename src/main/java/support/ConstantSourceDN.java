/*
 * Supplies the key that FragmentEventDispatcher XORs with a literal for its modulus.
 */
package support;

/**
 * The dispatch key: with it, a member id reduces to the case of the member it names.
 */
public class ConstantSourceDN {

    public static int get() {
        return 0x26276FAD;
    }
}
