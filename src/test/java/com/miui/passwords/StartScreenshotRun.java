package com.miui.passwords;

import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.passwords.ui.view.EntranceCardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import localserver.CloudConfigServer;
import localserver.PasswordSecurityServer;

import pdc.CloudServer;

import testsupport.Background;
import testsupport.CredentialDevice;
import testsupport.Host;
import testsupport.TestKeyStore;

/**
 * The start command (not part of the default test run): the app from its launcher intent, with two
 * passwords added through its own add path, consent answered "agree"; writes what the home screen
 * shows to target/start/screen.png (native graphics) and target/start/views.txt (visible views and
 * their texts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = CredentialDevice.Services.class)
public class StartScreenshotRun {
    @Before
    public void setUp() {
        TestKeyStore.install();
        PasswordSecurityServer.start();
        CloudConfigServer.start();
        Host.bindSecureService();
        Host.installConsentScreen();
        CredentialDevice.install();
        // The cloud records server (passwords.cloud.server points at it) and the cloud service app.
        Host.installCloudService(CloudServer.start());
    }

    @Test
    public void writeHomeScreen() throws Exception {
        StartTest.seedPasswords();
        PasswordMainActivity activity = StartTest.launch();
        EntranceCardView all = activity.findViewById(R.id.all);
        Background.until("password count", () -> "2".contentEquals(all.numberView.getText()));

        File dir = new File("target/start");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        StringBuilder tree = new StringBuilder();
        dump(decor, "", tree);
        Files.write(new File(dir, "views.txt").toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** One line per shown view: class, id name, and the text of a text view; hidden subtrees are left out. */
    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getName());
        int id = view.getId();
        if (id != View.NO_ID) {
            String name = String.valueOf(id);
            if ((id >>> 24) != 0) {
                try {
                    name = view.getResources().getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    // an id made at run time
                }
            }
            out.append(" #").append(name);
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
