package app.compress;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * {@link Cipher} wrapper for AES-algorithm, using {@code AES} specification and key.
 */
public abstract class AesCipher {
    private static final String KEY_ALGORITHM = "AES";

    /**
     * Attempts to decrypt byte-array input data with AES/CBC algorithm.
     *
     * @param data     Data to be decrypted
     * @param initVect Initialization vector used for the mode of operation
     * @param key      secret key
     * @param padding  Padding scheme to be used
     * @return resulting data bytes in case of success
     * @throws InvalidKeyException                If the given key can't be used for ciphering
     * @throws NoSuchAlgorithmException           If chiper is not listed in used framework classpath
     * @throws InvalidAlgorithmParameterException If initialization vector bit length is not correct
     * @throws NoSuchPaddingException             If given padding scheme is not listed in used framework classpath
     * @throws BadPaddingException                If the data is not padded correctly
     * @throws IllegalBlockSizeException          If the data length does not fit the block size
     */
    public static byte[] decryptCbc(byte[] data, String key, byte[] initVect, String padding)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return decrypt(KEY_ALGORITHM, "CBC", padding, data, key, new IvParameterSpec(initVect));
    }

    /**
     * Attempts to decrypt byte-array input data with AES/CBC/PKCS5Padding algorithm.
     * <p>
     * This method expects to have the initialization vector prefixed to the input data
     *
     * @param data Data to be decrypted, should consist of IV and payload bytes
     * @param key  secret key
     * @return resulting data bytes in case of success, null if the data is shorter than the IV
     * @throws InvalidKeyException                If the given key can't be used for ciphering
     * @throws NoSuchAlgorithmException           If chiper is not listed in used framework classpath
     * @throws InvalidAlgorithmParameterException If initialization vector bit length is not correct
     * @throws NoSuchPaddingException             If given padding scheme is not listed in used framework classpath
     * @throws BadPaddingException                If the data is not padded correctly
     * @throws IllegalBlockSizeException          If the data length does not fit the block size
     */
    public static byte[] decryptCbcWithIvPrefix(byte[] data, String key)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        if (data.length < 16) {
            // No IV supplied
            return null;
        }
        byte[] iv = Arrays.copyOf(data, 16);
        byte[] primary = Arrays.copyOfRange(data, 16, data.length);
        return decryptCbc(primary, key, iv, "PKCS5Padding");
    }

    /**
     * Attempts to decrypt byte-array input data with AES/ECB/PKCS5Padding algorithm
     *
     * @param data Data to be decrypted
     * @param key  secret key
     * @return resulting data bytes in case of success
     * @throws InvalidKeyException                If the given key can't be used for ciphering
     * @throws NoSuchAlgorithmException           If chiper is not listed in used framework classpath
     * @throws InvalidAlgorithmParameterException If the cipher can't be initialized
     * @throws NoSuchPaddingException             If given padding scheme is not listed in used framework classpath
     * @throws BadPaddingException                If the data is not padded correctly
     * @throws IllegalBlockSizeException          If the data length does not fit the block size
     */
    public static byte[] decryptEcbDefault(byte[] data, String key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return decryptEcb(data, key, "PKCS5Padding");
    }

    /**
     * Attempts to decrypt byte-array input data with AES/ECB algorithm
     *
     * @param data    Data to be decrypted
     * @param key     secret key
     * @param padding Padding scheme to be used
     * @return resulting data bytes in case of success
     * @throws InvalidKeyException                If the given key can't be used for ciphering
     * @throws NoSuchAlgorithmException           If chiper is not listed in used framework classpath
     * @throws InvalidAlgorithmParameterException If the cipher can't be initialized
     * @throws NoSuchPaddingException             If given padding scheme is not listed in used framework classpath
     * @throws BadPaddingException                If the data is not padded correctly
     * @throws IllegalBlockSizeException          If the data length does not fit the block size
     */
    public static byte[] decryptEcb(byte[] data, String key, String padding)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return decryptWithoutIv(KEY_ALGORITHM, "ECB", padding, data, key);
    }

    /**
     * Attempts to encrypt byte-array input data with AES/ECB/PKCS5Padding algorithm
     *
     * @param data Data to be encrypted
     * @param key  secret key
     * @return resulting data bytes in case of success
     * @throws InvalidKeyException          If the given key can't be used for ciphering
     * @throws UnsupportedEncodingException If unsupported key encoding is given
     * @throws NoSuchAlgorithmException     If chiper is not listed in used framework classpath
     * @throws NoSuchPaddingException       If given padding scheme is not listed in used framework classpath
     * @throws BadPaddingException          If the padding fails
     * @throws IllegalBlockSizeException    If the data length does not fit the block size
     */
    public static byte[] encryptEcbDefault(byte[] data, String key) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return encryptEcb(data, key, "PKCS5Padding");
    }

    /**
     * Attempts to encrypt byte-array input data with AES/ECB algorithm
     *
     * @param data    Data to be encrypted
     * @param key     secret key
     * @param padding Padding scheme to be used
     * @return resulting data bytes in case of success
     * @throws InvalidKeyException          If the given key can't be used for ciphering
     * @throws UnsupportedEncodingException If unsupported key encoding is given
     * @throws NoSuchAlgorithmException     If chiper is not listed in used framework classpath
     * @throws NoSuchPaddingException       If given padding scheme is not listed in used framework classpath
     * @throws BadPaddingException          If the padding fails
     * @throws IllegalBlockSizeException    If the data length does not fit the block size
     */
    public static byte[] encryptEcb(byte[] data, String key, String padding) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(KEY_ALGORITHM + "/" + "ECB" + "/" + padding);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(data);
    }

    private static byte[] decryptWithoutIv(String algorithm, String mode, String padding, byte[] data, String key)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return decrypt(algorithm, mode, padding, data, key, null);
    }

    private static byte[] decrypt(String algorithm, String mode, String padding, byte[] data, String key,
                                  AlgorithmParameterSpec initialVector)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = null;
        try {
            skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), KEY_ALGORITHM);
        } catch (UnsupportedEncodingException e) {
        }
        Cipher cipher = Cipher.getInstance(algorithm + "/" + mode + "/" + padding);
        if (initialVector == null) {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        } else {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, initialVector);
        }
        return cipher.doFinal(data);
    }
}
