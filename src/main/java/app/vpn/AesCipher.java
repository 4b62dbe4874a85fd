/*
 * Encrypts strings with AES into Base64 text and decrypts them back. Every call first runs
 * initKey, which turns the caller's secret into a 16-byte SecretKeySpec and builds the IV once
 * from utils. The Cipher is fetched lazily by the transformation name from utils and then kept.
 * Fields are typed Object and cast at use, so a value a constructor stores is replaced on first
 * use unless it already has the cast type. Calls on one instance share that Cipher, so they must
 * not overlap across threads.
 */
package app.vpn;

import android.util.Base64;

import element.Element;
import element.ElementGroup;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public class AesCipher {
    public Object data;
    public Object secretKeySpec;
    public Object keyBytes;
    public Object ivSpec;
    public Object cipher;
    /**
     * Only 0 is tested by the switches; any other value takes the default branch.
     */
    public final int mode;

    public AesCipher(ElementGroup group, Element first, Element second, Element third, Element fourth) {
        mode = 2;
        data = group;
        this.secretKeySpec = first;
        this.keyBytes = second;
        this.cipher = third;
        this.ivSpec = fourth;

    }

    @SneakyThrows
    public String encrypt(String value, String secretKey) {
        try {
            initKey(secretKey);
            if (!(this.cipher instanceof Cipher)) {
                this.cipher = Cipher.getInstance(AppConfig.getInstance().utils.AES());
            }

            ((Cipher) this.cipher).init(Cipher.ENCRYPT_MODE, (SecretKeySpec) this.secretKeySpec, (IvParameterSpec) this.ivSpec);
            byte[] encrypted = ((Cipher) this.cipher).doFinal(value.getBytes());
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Null or empty input returns an empty string without touching the key; otherwise the text is
     * Base64-decoded, decrypted with the same key derivation as encrypt and rebuilt with the
     * default charset, so a different secret makes doFinal throw or return garbled text.
     */
    public String decrypt(String encrypted, String secretKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        switch (mode) {
            case 0:
                if (encrypted != null && !encrypted.isEmpty()) {
                    initKey(secretKey);
                    if (!(this.cipher instanceof Cipher)) {
                        this.cipher = Cipher.getInstance(AppConfig.getInstance().utils.AES());
                    }
                    ((Cipher) this.cipher).init(Cipher.DECRYPT_MODE, (SecretKeySpec) this.secretKeySpec, (IvParameterSpec) this.ivSpec);
                    return new String(((Cipher) this.cipher).doFinal(Base64.decode(encrypted, Base64.DEFAULT)));
                }

                return "";

            default: {
                if (encrypted != null && !encrypted.isEmpty()) {
                    initKey(secretKey);
                    if (!(this.cipher instanceof Cipher)) {
                        this.cipher = Cipher.getInstance(AppConfig.getInstance().utils.AES());
                    }
                    ((Cipher) this.cipher).init(Cipher.DECRYPT_MODE, (SecretKeySpec) this.secretKeySpec, (IvParameterSpec) this.ivSpec);
                    return new String(((Cipher) this.cipher).doFinal(Base64.decode(encrypted, Base64.DEFAULT)));
                }
                return "";
            }
        }
    }

    // Pads short keys with zeros, then cuts the key to 16 bytes.
    @SneakyThrows
    public void initKey(String secretKey) {
        switch (mode) {
            case 0: {
                // Adding sixteen '0' chars lifts any short key to at least 16 bytes, so copyOf
                // only trims: "abc" gives "abc0000000000000", and a 20-char key keeps its first 16
                // bytes. A null key throws here.
                if (secretKey.length() < 16) secretKey += "0000000000000000";
                this.keyBytes = secretKey.getBytes("UTF-8");
                this.keyBytes = Arrays.copyOf((byte[]) this.keyBytes, 16);
                // The IV is built once and reused, while the key spec below is rebuilt every call,
                // so a new secret takes effect at once.
                if (!(this.ivSpec instanceof IvParameterSpec))
                    this.ivSpec = new IvParameterSpec(AppConfig.getInstance().utils.IvParameterSpeo().getBytes("UTF-8"));
                this.secretKeySpec = new SecretKeySpec((byte[]) this.keyBytes, "AES");
            }
            break;
            default: {
                if (secretKey.length() < 16) secretKey += "0000000000000000";
                this.keyBytes = secretKey.getBytes("UTF-8");
                this.keyBytes = Arrays.copyOf((byte[]) this.keyBytes, 16);
                if (!(this.ivSpec instanceof IvParameterSpec))
                    this.ivSpec = new IvParameterSpec(AppConfig.getInstance().utils.IvParameterSpeo().getBytes("UTF-8"));
                this.secretKeySpec = new SecretKeySpec((byte[]) this.keyBytes, "AES");
                break;
            }
        }
    }

    /**
     * Both branches set the same values; cipher stays null until encrypt or decrypt first creates
     * it.
     */
    public AesCipher(int mode) {
        this.mode = mode;
        if (mode != 1) {
            data = "iiiiiiiioooooooo";
            cipher = null;
            return;
        }
        data = "iiiiiiiioooooooo";
        cipher = null;
    }
}
