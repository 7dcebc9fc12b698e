package com.miui.passwords.newautofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.service.autofill.Dataset;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.text.InputType;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppProcess;
import testsupport.AutofillHost;
import testsupport.TestKeyStore;

/** Job 23: SMS verification code fields get a placeholder code the system replaces with the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SmsCaptchaFillTest {
    private MiuiAutofillService service;

    @Before
    public void setUp() {
        TestKeyStore.install();
        service = Robolectric.setupService(MiuiAutofillService.class);
    }

    @After
    public void tearDown() {
        AppProcess.end();
        autofill2.AutofillHelper2.blackListMap = null;
    }

    @Test
    public void codeFieldsGetOneDigitEach() {
        AutofillHost page = new AutofillHost();
        List<EditText> fields = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            fields.add(page.edit("captcha", InputType.TYPE_CLASS_NUMBER));
        }
        fields.get(0).requestFocus();
        FillResponse response = page.fill(service, "com.example.shop", "com.example.shop.Verify", 0);
        assertEquals(1, response.getDatasets().size());
        Dataset dataset = response.getDatasets().get(0);
        for (int i = 0; i < 4; i++) {
            int slot = dataset.getFieldIds().indexOf(fields.get(i).getAutofillId());
            assertEquals(String.valueOf(i), dataset.getFieldValues().get(slot).getTextValue().toString());
        }
        // The user asking for autofill by hand gets no code.
        assertNull(page.fill(service, "com.example.shop", "com.example.shop.Verify", FillRequest.FLAG_MANUAL_REQUEST));
    }

    @Test
    public void cloudSwitchBlocksCodesForBlacklistedApps() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("blackList.PREF", 0).edit().putStringSet("blackListfile_target_pkg",
                java.util.Collections.singleton("{\"package\":\"com.example.pay\"}")).commit();
        AutofillHost page = new AutofillHost();
        page.edit("captcha", InputType.TYPE_CLASS_NUMBER).requestFocus();
        assertEquals(1, page.fill(service, "com.example.pay", "com.example.pay.Verify", 0).getDatasets().size());
        context.getSharedPreferences("CloudConfig", 0).edit().putString("cloud_config_data",
                "{\"new_passwords_app\":{\"checkCaptchaAutofillBlacklist\":true}}").commit();
        app.cloudconfig.PasswordCloudConfigManager.getInstance().config = null;
        assertNull(page.fill(service, "com.example.pay", "com.example.pay.Verify", 0));
    }

    @Test
    public void oneCodeFieldGetsTheWholeCode() {
        AutofillHost page = new AutofillHost();
        EditText code = page.edit(null, InputType.TYPE_CLASS_NUMBER);
        code.setHint("SMS verification code");
        code.requestFocus();
        Dataset dataset = page.fill(service, "com.example.shop", "com.example.shop.Verify", 0).getDatasets().get(0);
        assertEquals(List.of(code.getAutofillId()), dataset.getFieldIds());
        assertEquals("0", dataset.getFieldValues().get(0).getTextValue().toString());
    }
}
