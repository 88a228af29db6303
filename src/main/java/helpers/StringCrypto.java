/*
 * decrypt always throws, whatever the argument, so it never returns a value.
 */
package helpers;

/**
 * The app hides its ad ids as hex strings. They stay hidden here: nothing is decoded, and every
 * caller catches the exception and skips the ad setup.
 */
public class StringCrypto {
    public static String decrypt(String hex) throws Exception {
        throw new Exception("Hidden strings are not decoded");
    }
}
