/*
 * Supplies fixed strings for requests and encryption: the header names that the header test checks
 * one by one on every request, the cipher transform, its IV text and the App-Id value. The two
 * join methods differ only in where the value goes.
 */
package solveno.freevpn.unblocksites.secure.vpnproxy;

/** Header names, AES transform and IV, app id, and the authorization text's two functions. */
public class CPlusUtils {

    public String AES() {
        // Standard JCA transform name: AES in CBC mode with PKCS#5 padding, so the cipher needs a
        // 16-byte IV.
        return "AES/CBC/PKCS5Padding";
    }

    public String IvParameterSpeo() {
        // Exactly 16 characters, which matches the AES block size that a CBC IV must have.
        return "vpnproxy-iv-0006";
    }

    public String uniqueID() {
        // The header test sees this exact text as the App-Id header value.
        return "vpnproxy-android";
    }

    public String DeviceType() {
        return "Device-Type";
    }

    public String AppId() {
        return "App-Id";
    }

    public String AppPackage() {
        return "App-Package";
    }

    public String Version() {
        return "App-Version";
    }

    public String CountryCode() {
        return "Country-Code";
    }

    public String DeviceId() {
        return "Device-Id";
    }

    public String Authorization() {
        return "Authorization";
    }

    public String PrivateKey() {
        return "Private-Key";
    }

    /** Joins the parts in order. */
    public String uriCheckDateTime(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /** Puts the first mark before the value and the other two after it. */
    public String uriCheckAvailable(String value, String before, String after, String end) {
        // Example: value "v" with marks "a", "b" and "c" gives "avbc".
        return before + value + after + end;
    }
}
