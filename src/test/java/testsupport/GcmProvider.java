package testsupport;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.CipherSpi;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * AES/GCM for any nonce length given as an IvParameterSpec (128-bit tag), as the device's crypto
 * providers take it. Under Robolectric, Conscrypt takes only 12-byte nonces and the JDK only a
 * GCMParameterSpec; BouncyCastle's provider can't stand in (its engines package holds a class of the app).
 * {@link #install()} puts it first, as a device's platform provider is, so BouncyCastle (which
 * Robolectric adds) never serves AES/GCM.
 */
public final class GcmProvider extends Provider {
    private GcmProvider() {
        super("TestGcm", "1.0", "AES/GCM with IvParameterSpec nonces of any length");
        put("Cipher.AES/GCM/NoPadding", Gcm.class.getName());
    }

    public static void install() {
        remove();
        Security.insertProviderAt(new GcmProvider(), 1);
    }

    public static void remove() {
        Security.removeProvider("TestGcm");
    }

    /** Hands every call to the JDK's AES/GCM, with the IV turned into a GCMParameterSpec. */
    public static final class Gcm extends CipherSpi {
        private final Cipher jdk;

        public Gcm() throws GeneralSecurityException {
            jdk = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE");
        }

        @Override
        protected void engineInit(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            if (params instanceof IvParameterSpec) {
                params = new GCMParameterSpec(128, ((IvParameterSpec) params).getIV());
            }
            jdk.init(mode, key, params, random);
        }

        @Override
        protected void engineInit(int mode, Key key, SecureRandom random) throws InvalidKeyException {
            jdk.init(mode, key, random);
        }

        @Override
        protected void engineInit(int mode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            jdk.init(mode, key, params, random);
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int offset, int length) {
            return jdk.update(input, offset, length);
        }

        @Override
        protected int engineUpdate(byte[] input, int offset, int length, byte[] output, int outputOffset)
                throws ShortBufferException {
            return jdk.update(input, offset, length, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int offset, int length)
                throws IllegalBlockSizeException, BadPaddingException {
            return jdk.doFinal(input, offset, length);
        }

        @Override
        protected int engineDoFinal(byte[] input, int offset, int length, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return jdk.doFinal(input, offset, length, output, outputOffset);
        }

        @Override
        protected void engineUpdateAAD(byte[] aad, int offset, int length) {
            jdk.updateAAD(aad, offset, length);
        }

        @Override
        protected void engineSetMode(String mode) {
        }

        @Override
        protected void engineSetPadding(String padding) throws NoSuchPaddingException {
        }

        @Override
        protected int engineGetBlockSize() {
            return jdk.getBlockSize();
        }

        @Override
        protected int engineGetOutputSize(int inputLength) {
            return jdk.getOutputSize(inputLength);
        }

        @Override
        protected byte[] engineGetIV() {
            return jdk.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return jdk.getParameters();
        }
    }
}
