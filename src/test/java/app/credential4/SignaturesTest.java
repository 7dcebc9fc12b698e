package app.credential4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;

import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Properties;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import localserver.CloudConfigServer;
import localserver.LocalServer;

import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import security.SecurityHelper;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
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

        // A leaked password of an app that is neither installed nor in the website map: "Change
        // password" opens the store's link, signed with the key pair the cloud config brought.
        CloudConfigServer.start();
        String[] iv = new String[1];
        ContentValues row = new ContentValues();
        row.put("accountUUID", "g1");
        row.put("label", "Game");
        row.put("packageName", "com.example.game");
        row.put("password", SecurityHelper.aesEncrypt("Tr0ub4dor&3", iv));
        row.put("stringIv", iv[0]);
        row.put("leakedTimes", 3);
        app.getContentResolver().insert(Uri.parse("content://miui.autofill/password_record"), row);
        app.getSharedPreferences("password_security_detector_sp", 0).edit().putBoolean("key_password_leak_detection", true).commit();
        ComponentName store = new ComponentName("com.example.market", "com.example.market.Details");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("mimarket");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, links);

        PasswordMainActivity activity = HomeScreen.open();
        // The start after the consent fetches the cloud config.
        Background.until("cloud config", () -> app.getSharedPreferences("CloudConfig", 0).contains("cloud_config_data"));
        HomeScreen.tapCard(activity, R.id.all);
        HomeScreen.clickText(activity.getWindow().getDecorView(), "Game");
        HomeScreen.clickText(activity.getWindow().getDecorView(), "Change password");
        String link = shadowOf(activity).getNextStartedActivity().getDataString();
        String query = link.substring("mimarket://details?".length(), link.indexOf("&sign="));
        assertTrue(query, query.matches("appClientId=passwordsopen&detailStyle=1&id=com\\.example\\.game&nonce=-?\\d+:\\d+&senderPackageName=com\\.miui\\.passwords"));
        // The sign opens with the served certificate to the HMAC of the link under the served market key.
        Properties served = new Properties();
        try (FileInputStream in = new FileInputStream(new File(LocalServer.DATA, "servers.properties"))) {
            served.load(in);
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        try (FileInputStream in = new FileInputStream(new File(LocalServer.DATA, "passwords_app.cer"))) {
            rsa.init(Cipher.DECRYPT_MODE, CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey());
        }
        String sign = link.substring(link.indexOf("&sign=") + 6);
        byte[] signed = rsa.doFinal(Base64.decode(URLDecoder.decode(sign, "UTF-8"), Base64.NO_WRAP));
        assertEquals(DeepLinkMigrator.hmacSha256Hex(query, served.getProperty("market.secret")), new String(signed, StandardCharsets.UTF_8));

        // Without the certificate no link is made.
        File cer = new File(app.getDataDir(), "config/passwords_app.cer");
        assertTrue(cer.delete());
        assertThrows(IOException.class, () -> DeepLinkMigrator.verifySignature(app, sign, "x"));
        assertNull(DeepLinkMigrator.generateDeepLink(app, "com.example.game"));
    }
}
