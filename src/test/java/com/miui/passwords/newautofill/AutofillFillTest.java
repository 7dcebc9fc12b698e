package com.miui.passwords.newautofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.text.InputType;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.widget.EditText;

import app.password.util.PasswordHelper;
import autofill2.PasswordSaveManager;

import com.miui.passwords.ui.drawerdialog.AutofillIntentActivity;

import miui.cloud.helper.FillResponseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import testsupport.AppProcess;
import testsupport.AutofillHost;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 22: autofill fills the saved account and password of the page's app. */
@RunWith(RobolectricTestRunner.class)
public class AutofillFillTest {
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;
    private static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    private MiuiAutofillService service;

    @Before
    public void setUp() {
        TestKeyStore.install();
        Host.bindSecureService();
        // Account autofill needs the shell app installed.
        PackageInfo shell = new PackageInfo();
        shell.packageName = "com.miui.password";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(shell);
        save("com.example.shop", "alice", "s3cret-pw");
        save("com.other.app", "bob", "other-pw");
        service = Robolectric.setupService(MiuiAutofillService.class);
    }

    @After
    public void tearDown() {
        AppProcess.end();
        // The blacklist the service merged in lives as long as the process.
        autofill2.AutofillHelper2.blackListMap = null;
    }

    private static void save(String pkg, String account, String password) {
        PasswordSaveManager.getInstance().saveRecord(RuntimeEnvironment.getApplication(),
                PasswordHelper.createPasswordInfo(pkg, null, null, account, password, null, ""));
    }

    @Test
    public void autoFillOffersTheAppsSavedPasswordBehindAuthentication() {
        AutofillHost page = new AutofillHost();
        EditText account = page.edit("username", TEXT);
        EditText password = page.edit("password", PASSWORD);
        account.requestFocus();
        FillResponse response = page.fill(service, "com.example.shop", "com.example.shop.Login", 0);

        assertNotNull(response);
        assertEquals(1, response.getDatasets().size());
        Dataset dataset = response.getDatasets().get(0);
        assertEquals("alice", dataset.getFieldValues().get(dataset.getFieldIds().indexOf(account.getAutofillId())).getTextValue().toString());
        assertEquals("s3cret-pw", dataset.getFieldValues().get(dataset.getFieldIds().indexOf(password.getAutofillId())).getTextValue().toString());
        assertNotNull(response.getSaveInfo());

        // The user picks the locked dataset: the framework sends its authentication intent, the
        // app's screen answers with the unlocked dataset.
        Intent auth = send(dataset.getAuthentication());
        assertEquals(AutofillIntentActivity.class.getName(), auth.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AutofillIntentActivity.class, auth).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Dataset unlocked = shadow.getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, Dataset.class);
        assertEquals(dataset.getFieldIds(), unlocked.getFieldIds());
        assertNull(unlocked.getAuthentication());
    }

    @Test
    public void secureKeyguardReleasesTheDatasetOnlyAfterTheIdentityCheck() {
        AutofillHost page = new AutofillHost();
        page.edit("username", TEXT).requestFocus();
        EditText password = page.edit("password", PASSWORD);
        Dataset locked = page.fill(service, "com.example.shop", "com.example.shop.Login", 0).getDatasets().get(0);
        Intent auth = send(locked.getAuthentication());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);

        Activity passed = Robolectric.buildActivity(AutofillIntentActivity.class, auth).setup().get();
        ShadowActivity.IntentForResult asked = authAsked(passed);
        assertEquals(1101, asked.requestCode);
        assertTrue(!passed.isFinishing());
        shadowOf(passed).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Dataset released = shadowOf(passed).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, Dataset.class);
        assertTrue(released.getFieldIds().contains(password.getAutofillId()));

        // A failed check ends the session without the password.
        Activity failed = Robolectric.buildActivity(AutofillIntentActivity.class, auth).setup().get();
        shadowOf(failed).receiveResult(authAsked(failed).intent, Activity.RESULT_CANCELED, null);
        Dataset ended = shadowOf(failed).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, Dataset.class);
        assertTrue(failed.isFinishing());
        assertTrue(!ended.getFieldIds().contains(password.getAutofillId()));
    }

    @Test
    public void fillsTheVirtualFieldsOfOneView() {
        // One view reports its login form as virtual fields, as a web view does; their ids carry
        // no session part.
        AutofillHost page = new AutofillHost();
        android.view.View form = new android.view.View(page.activity) {
            @Override
            public void onProvideAutofillVirtualStructure(android.view.ViewStructure structure, int flags) {
                structure.setChildCount(2);
                virtualEdit(structure.newChild(0), new AutofillId(getAutofillId(), 1), "username", TEXT);
                virtualEdit(structure.newChild(1), new AutofillId(getAutofillId(), 2), "password", PASSWORD);
            }
        };
        form.setImportantForAutofill(android.view.View.IMPORTANT_FOR_AUTOFILL_YES);
        form.setFocusable(true);
        page.root.addView(form);
        form.requestFocus();
        FillResponse response = page.fill(service, "com.example.shop", "com.example.shop.Login", 0);

        assertNotNull(response);
        Dataset dataset = response.getDatasets().get(0);
        assertEquals("alice", dataset.getFieldValues().get(dataset.getFieldIds().indexOf(new AutofillId(form.getAutofillId(), 1))).getTextValue().toString());
        assertEquals("s3cret-pw", dataset.getFieldValues().get(dataset.getFieldIds().indexOf(new AutofillId(form.getAutofillId(), 2))).getTextValue().toString());
    }

    private static void virtualEdit(android.view.ViewStructure field, AutofillId id, String hint, int inputType) {
        field.setAutofillId(id);
        field.setClassName(EditText.class.getName());
        field.setAutofillType(android.view.View.AUTOFILL_TYPE_TEXT);
        field.setAutofillHints(new String[]{hint});
        field.setInputType(inputType);
        field.setVisibility(android.view.View.VISIBLE);
        field.setEnabled(true);
        field.setFocused("username".equals(hint));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void manualTriggerOpensTheAccountList() {
        AutofillHost page = new AutofillHost();
        EditText account = page.edit("username", TEXT);
        EditText password = page.edit("password", PASSWORD);
        account.requestFocus();
        FillResponse response = page.fill(service, "com.example.shop", "com.example.shop.Login", android.service.autofill.FillRequest.FLAG_MANUAL_REQUEST);
        assertNull(response.getDatasets());
        Intent manual = send(FillResponseHelper.manualFillUiIntentForTest(response));
        assertTrue(manual.getBooleanExtra("is_manual_trigger", false));
        Activity screen = Robolectric.buildActivity(AutofillIntentActivity.class, manual).setup().get();
        testsupport.HomeScreen.idle();
        // The user picks the suggested entry of the app.
        android.view.View row = find(screen.getWindow().getDecorView(), "alice");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        // The sheet shows the row on screen.
        assertTrue(row.isShown() && row.getHeight() > 0 && row.getGlobalVisibleRect(new android.graphics.Rect()));
        // Drawn, the account's text shows on the row's card (not one flat card colour).
        android.view.View decor = screen.getWindow().getDecorView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(shot));
        android.view.View name = find(row, "alice");
        int[] at = new int[2];
        name.getLocationInWindow(at);
        int[] pixels = new int[name.getWidth() * name.getHeight()];
        shot.getPixels(pixels, 0, name.getWidth(), at[0], at[1], name.getWidth(), name.getHeight());
        assertTrue(java.util.Arrays.stream(pixels).distinct().count() > 1);
        row.performClick();
        testsupport.HomeScreen.idle();
        assertTrue(screen.isFinishing());
        Dataset picked = shadowOf(screen).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, Dataset.class);
        assertEquals("s3cret-pw", picked.getFieldValues().get(picked.getFieldIds().indexOf(password.getAutofillId())).getTextValue().toString());
    }

    @Test
    public void blockedAndEmptyPagesGetNoPasswords() {
        // A blacklisted pay app (stored list from the security center): its saved password is not
        // offered, only saving is.
        RuntimeEnvironment.getApplication().getSharedPreferences("blackList.PREF", 0).edit()
                .putStringSet("blackListfile_target_pkg", java.util.Collections.singleton("{\"package\":\"com.example.pay\"}")).commit();
        save("com.example.pay", "carol", "pay-pw");
        AutofillHost page = new AutofillHost();
        page.edit("username", TEXT).requestFocus();
        page.edit("password", PASSWORD);
        FillResponse blocked = page.fill(service, "com.example.pay", "com.example.pay.Login", 0);
        assertNull(blocked.getDatasets());
        assertNotNull(blocked.getSaveInfo());
        // Packages on the built-in list, and pages without a focused field, get no response.
        assertNull(page.fill(service, "com.android.settings", "com.android.settings.Login", 0));
        AutofillHost unfocused = new AutofillHost();
        assertNull(unfocused.fill(service, "com.other.app", "com.other.app.Login", 0));
    }

    @Test
    public void blacklistCoversAPackageOrItsListedActivities() {
        RuntimeEnvironment.getApplication().getSharedPreferences("blackList.PREF", 0).edit()
                .putStringSet("blackListfile_target_activity", java.util.Collections.singleton(
                        "{\"package\":\"com.example.bank\",\"activity\":[\".Pay\",\"com.example.bank.Transfer\"]}")).commit();
        assertTrue(service.isInBlacklist("com.example.bank", "com.example.bank.Pay", ".Pay"));
        assertTrue(service.isInBlacklist("com.example.bank", "com.example.bank.Transfer", ".Transfer"));
        assertTrue(!service.isInBlacklist("com.example.bank", "com.example.bank.Login", ".Login"));
        assertTrue(service.isInBlacklist("com.miui.passwords", "any.Activity", ".Activity"));
    }

    @Test
    public void recordsMatchByPackageOrWebHost() {
        java.util.Map<String, app.credentialtype.PasswordRecord> records = new java.util.LinkedHashMap<>();
        records.put("a", PasswordHelper.createPasswordInfo("com.example.shop", null, null, "a", "pw", null, ""));
        records.put("b", PasswordHelper.createPasswordInfo(null, "https://Shop.Example.com/login", null, "b", "pw", null, ""));
        records.put("c", PasswordHelper.createPasswordInfo(null, "https://example.com", null, "c", "pw", null, ""));
        records.put("d", PasswordHelper.createPasswordInfo("com.other.app", null, null, "d", "pw", null, ""));
        android.util.Pair<java.util.ArrayList<app.credentialtype.PasswordRecord>, java.util.ArrayList<app.credentialtype.PasswordRecord>> split =
                app.autofill2.FillResponseBuilder.partitionPasswordRecords("com.example.shop", "shop.example.com", records);
        assertEquals(java.util.Arrays.asList(records.get("a"), records.get("b")), split.first);
        assertEquals(java.util.Arrays.asList(records.get("c"), records.get("d")), split.second);
        // A page without package or domain matches nothing; no records give two empty lists.
        assertTrue(app.autofill2.FillResponseBuilder.partitionPasswordRecords(null, null, records).first.isEmpty());
        assertTrue(app.autofill2.FillResponseBuilder.partitionPasswordRecords("x", "y", null).second.isEmpty());
    }

    /** The identity check the screen asked for (the app's own identity screen may come first). */
    static ShadowActivity.IntentForResult authAsked(Activity screen) {
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(screen).getNextStartedActivityForResult();
        } while (asked != null && !"hyperos.intent.action.AUTH_USER".equals(asked.intent.getAction()));
        assertNotNull(asked);
        return asked;
    }

    static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the framework send an intent sender, and returns the activity intent it started. */
    static Intent send(android.content.IntentSender sender) {
        try {
            sender.sendIntent(RuntimeEnvironment.getApplication(), 0, null, null, null);
        } catch (android.content.IntentSender.SendIntentException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
