package app.credential4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.miui.passwords.PasswordsApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.TreeMap;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.TestKeyStore;

/** Signatures: an app's certificate fingerprint (jobs 20, 22, 26) and the signed market deep link (job 10). */
@RunWith(RobolectricTestRunner.class)
public class SignaturesTest {
    private final PasswordsApp app = PasswordsApp.instance;

    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    /** A self-signed certificate for a new RSA key of the given size. */
    private static Object[] certificate(int bits) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(bits);
        KeyPair pair = generator.generateKeyPair();
        X509V3CertificateGenerator builder = new X509V3CertificateGenerator();
        builder.setSerialNumber(BigInteger.ONE);
        builder.setIssuerDN(new X500Principal("CN=test"));
        builder.setSubjectDN(new X500Principal("CN=test"));
        builder.setNotBefore(new Date(0));
        builder.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000L));
        builder.setPublicKey(pair.getPublic());
        builder.setSignatureAlgorithm("SHA256withRSA");
        return new Object[] {pair, builder.generate(pair.getPrivate())};
    }

    @Test
    public void signatureFingerprint() throws Exception {
        X509Certificate cert = (X509Certificate) certificate(1024)[1];
        PackageInfo one = new PackageInfo();
        one.packageName = "com.example.one";
        one.signatures = new Signature[] {new Signature(cert.getEncoded())};
        shadowOf(app.getPackageManager()).installPackage(one);
        PackageInfo two = new PackageInfo();
        two.packageName = "com.example.two";
        two.signatures = new Signature[] {new Signature(cert.getEncoded()), new Signature(cert.getEncoded())};
        shadowOf(app.getPackageManager()).installPackage(two);

        byte[] digest = MessageDigest.getInstance("SHA-256").digest(cert.getEncoded());
        StringBuilder expected = new StringBuilder();
        for (byte b : digest) {
            expected.append(expected.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        assertEquals(expected.toString(), SecurityHelper.getSignatureSha256(app, "com.example.one"));
        assertThrows(SecurityException.class, () -> SecurityHelper.getSignatureSha256(app, "com.example.two"));
        assertThrows(PackageManager.NameNotFoundException.class, () -> SecurityHelper.getSignatureSha256(app, "com.example.none"));
    }

    @Test
    public void signedMarketDeepLink() throws Exception {
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
                DeepLinkMigrator.hmacSha256Hex("The quick brown fox jumps over the lazy dog", "key"));
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nonce", "1:2");
        params.put("appClientId", "passwordsopen");
        params.put("id", "com.example");
        assertEquals("appClientId=passwordsopen&id=com.example&nonce=1:2", DeepLinkMigrator.buildQueryString(params));

        // The cloud config brings both secrets (m_conf with '_' for '/' and no padding) and the
        // signing key (PKCS12, the local secret as password) with its certificate.
        JSONObject cloud = new JSONObject().put("new_passwords_app", new JSONObject().put("dl_conf", new JSONObject()
                .put("m_conf", "bWs_Pg").put("l_conf", Base64.encodeToString("local-pw".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))));
        DeepLinkMigrator.updateSecretsFromCloud(app, cloud);
        assertEquals("mk?>", DeepLinkMigrator.getMarketKey(app));
        assertEquals("local-pw", DeepLinkMigrator.getLocalKey(app));
        app.getSharedPreferences("CloudConfig", 0).edit().putString("cloud_config_data", "{}").commit();
        Object[] signer = certificate(1024);
        File config = new File(app.getDataDir(), "config");
        config.mkdirs();
        KeyStore p12 = KeyStore.getInstance("PKCS12");
        p12.load(null, null);
        p12.setKeyEntry("signer", ((KeyPair) signer[0]).getPrivate(), "local-pw".toCharArray(), new Certificate[] {(Certificate) signer[1]});
        try (FileOutputStream out = new FileOutputStream(new File(config, "passwords_app.p12"))) {
            p12.store(out, "local-pw".toCharArray());
        }
        File cer = new File(config, "passwords_app.cer");
        Files.write(cer.toPath(), ((Certificate) signer[1]).getEncoded());

        String link = DeepLinkMigrator.generateDeepLink(app, "com.example.shell");
        assertNotNull(link);
        String query = link.substring("mimarket://details?".length(), link.indexOf("&sign="));
        assertTrue(query, query.matches("appClientId=passwordsopen&detailStyle=1&id=com\\.example\\.shell&nonce=-?\\d+:\\d+&senderPackageName=com\\.miui\\.passwords"));
        String sign = link.substring(link.indexOf("&sign=") + 6);
        DeepLinkMigrator.verifySignature(app, sign, DeepLinkMigrator.hmacSha256Hex(query, "mk?>"));
        assertThrows(SecurityException.class, () -> DeepLinkMigrator.verifySignature(app, sign, DeepLinkMigrator.hmacSha256Hex(query, "other")));
        assertTrue(URLDecoder.decode(sign, "UTF-8").length() > 0);

        // Without the certificate no link is made.
        assertTrue(cer.delete());
        assertThrows(IOException.class, () -> DeepLinkMigrator.verifySignature(app, sign, "x"));
        assertNull(DeepLinkMigrator.generateDeepLink(app, "com.example.shell"));
    }
}
