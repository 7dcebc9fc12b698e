package testsupport;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyAgreement;
import javax.crypto.KeyAgreementSpi;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * An in-memory "AndroidKeyStore" JCA provider for tests: Robolectric has no Android keystore.
 * Keys are made by the JDK under the alias that the KeyGenParameterSpec names; public keys come
 * back through a minimal certificate. {@link #install()} replaces any earlier copy, so every
 * test starts with an empty store.
 */
public final class TestKeyStore extends Provider {
    static final Map<String, Object> ENTRIES = new ConcurrentHashMap<>();
    /** EC keys and ECDH come from BouncyCastle: the JDK's SunEC fails when Conscrypt (Robolectric's) is the first provider. */
    static final Provider BC = new org.bouncycastle.jce.provider.BouncyCastleProvider();

    private TestKeyStore() {
        super("AndroidKeyStore", "1.0", "in-memory keystore for tests");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyPairGenerator.EC", EcGenerator.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("KeyAgreement.ECDH", Ecdh.class.getName());
    }

    /** Registers a fresh, empty provider (call in @Before). */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        ENTRIES.clear();
        Security.addProvider(new TestKeyStore());
    }

    static String alias(AlgorithmParameterSpec spec) {
        try {
            return (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A certificate that only carries the public key. */
    static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey k) { }
        @Override public void verify(PublicKey k, String p) { }
        @Override public String toString() { return "KeyCertificate " + key.getAlgorithm(); }
        @Override public PublicKey getPublicKey() { return key; }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            Object e = ENTRIES.get(alias);
            return e instanceof KeyPair ? ((KeyPair) e).getPrivate() : (Key) e;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = engineGetCertificate(alias);
            return c == null ? null : new Certificate[] {c};
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Object e = ENTRIES.get(alias);
            return e instanceof KeyPair ? new KeyCertificate(((KeyPair) e).getPublic()) : null;
        }
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        /** As in the Android keystore, entries need no password: getEntry(alias, null) works. */
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            Object e = ENTRIES.get(alias);
            if (e instanceof KeyPair) {
                return new KeyStore.PrivateKeyEntry(((KeyPair) e).getPrivate(), engineGetCertificateChain(alias));
            }
            return e instanceof SecretKey ? new KeyStore.SecretKeyEntry((SecretKey) e) : null;
        }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] pw, Certificate[] chain) {
            ENTRIES.put(alias, key instanceof PrivateKey ? new KeyPair(chain[0].getPublicKey(), (PrivateKey) key) : key);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }
        @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return ENTRIES.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream out, char[] pw) { }
        @Override public void engineLoad(InputStream in, char[] pw) { }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;

        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) { alias = alias(spec); }
        @Override protected void engineInit(int keysize, SecureRandom random) { }
        @Override protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(256);
                SecretKey key = generator.generateKey();
                ENTRIES.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Key pairs from the JDK's own generator for the algorithm, stored under the spec's alias. */
    abstract static class PairGenerator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private final AlgorithmParameterSpec defaults;
        private AlgorithmParameterSpec params;
        private String alias;

        PairGenerator(String algorithm, AlgorithmParameterSpec defaults) {
            this.algorithm = algorithm;
            this.defaults = defaults;
        }

        @Override public void initialize(int keysize, SecureRandom random) { }
        @Override public void initialize(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = alias(spec);
            try {
                params = (AlgorithmParameterSpec) spec.getClass().getMethod("getAlgorithmParameterSpec").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }
        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = "EC".equals(algorithm)
                        ? KeyPairGenerator.getInstance(algorithm, BC) : KeyPairGenerator.getInstance(algorithm, "SunRsaSign");
                generator.initialize(params != null ? params : defaults);
                KeyPair pair = generator.generateKeyPair();
                ENTRIES.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class EcGenerator extends PairGenerator {
        public EcGenerator() { super("EC", new java.security.spec.ECGenParameterSpec("secp256r1")); }
    }

    public static final class RsaGenerator extends PairGenerator {
        public RsaGenerator() { super("RSA", new java.security.spec.RSAKeyGenParameterSpec(2048, java.math.BigInteger.valueOf(65537))); }
    }

    /** ECDH with a stored private key, done by the JDK. */
    public static final class Ecdh extends KeyAgreementSpi {
        private KeyAgreement delegate;

        @Override protected void engineInit(Key key, SecureRandom random) throws InvalidKeyException {
            try {
                delegate = KeyAgreement.getInstance("ECDH", BC);
            } catch (Exception e) {
                throw new InvalidKeyException(e);
            }
            delegate.init(key, random);
        }
        @Override protected void engineInit(Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException {
            engineInit(key, random);
        }
        @Override protected Key engineDoPhase(Key key, boolean lastPhase) throws InvalidKeyException {
            return delegate.doPhase(key, lastPhase);
        }
        @Override protected byte[] engineGenerateSecret() {
            return delegate.generateSecret();
        }
        @Override protected int engineGenerateSecret(byte[] sharedSecret, int offset) throws javax.crypto.ShortBufferException {
            return delegate.generateSecret(sharedSecret, offset);
        }
        @Override protected SecretKey engineGenerateSecret(String algorithm) throws java.security.NoSuchAlgorithmException, InvalidKeyException {
            return delegate.generateSecret(algorithm);
        }
    }
}
