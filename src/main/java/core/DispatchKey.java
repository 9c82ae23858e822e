/*
 * Supplies the key that ServiceLocator XORs with a literal to get its switch modulus.
 */
package core;

/**
 * The dispatch key: with it, a member id reduces to the case of the member it names.
 */
public class DispatchKey {

    public static int value() {
        return 0x26276FAD;
    }
}
