/*
 * Autofill service that answers the platform's fill and save requests for account/password fields
 * and SMS captcha fields. A fill request takes the structure from its most recent FillContext,
 * parses it through ComponentHelper into an AutofillPageInfoCollection, and passes a chain of
 * guards (screen, package blacklist, focused widget, browser support). Focused edit types 1 and 2
 * then go to account/password filling, either a manual-fill intent or an asynchronous fetch
 * through AutofillRequestHandler; all other cases, and several fallbacks, go to
 * buildCaptchaFillResponse, which answers with a placeholder-digit dataset when it can. A save
 * request parses the same way, looks up stored PasswordRecords by package name or web domain, and
 * either creates a record or, when the password differs, shows a replace dialog. Blacklist and
 * debug state sit in AutofillHelper2 fields shared across calls.
 */
package com.miui.passwords.newautofill;

import autofill.AutofillDataStore;
import autofill.AutofillPageInfoCollection;
import autofill.BaseWidgetInfo;
import autofill.EditWidgetInfo;

import autofill2.AutofillHelper2;
import autofill2.BlackListObserver;
import autofill2.IntMapper;
import autofill2.PasswordSaveManager;
import autofill2.SaveDialogCancelListener;
import autofill2.SaveDialogPositiveListener;
import autofill2.WidgetValueMapper;

import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.service.autofill.AutofillService;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.text.TextUtils;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;

import app.cloudconfig.PasswordCloudConfigManager;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.ui.drawerdialog.AutofillIntentActivity;

import convert.DisplayInfoConverter;

import app.credential4.AppInfoUtils;
import app.credential4.BrowserAndWebUtils;
import app.credential4.CredentialDataManager2;
import app.credential4.DeepLinkMigrator;
import app.credential4.EncodedPackages;

import app.database.DatabaseManager;

import device.DeviceFlags;
import device.ScreenUtils;

import app.autofill2.FillResponseBuilder;

import app.credentialtype.PasswordRecord;

import app.misc.support.AutofillRequestHandler;

import app.sync.Utils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import listener.FillCancelListener;

import app.util.log.Logger2;

import logging.LogUtils;

import miui.cloud.helper.FillResponseHelper;
import miui.os.Build;

import app.helper.ComponentHelper;

import app.password.util.PasswordHelper;

import resource.ResourceUtils;

import result.QueryResult;

import security.SecurityHelper;

import app.stat.StatTrackerManager;

import text.StringUtils;

public class MiuiAutofillService extends AutofillService {
    public static final int defaultFlags = 0;

    /**
     * By De Morgan this is false only when all four hold: the requesting package is
     * "com.android.browser", the parsed page has an empty package name, it has a non-empty web
     * domain, and BrowserAndWebUtils reports no autofill support. For example, a browser page with
     * domain set and no page package is rejected only when that support check fails. Every other
     * combination counts as supported.
     */
    public static boolean isSupportedBrowser(String fillPackageName, AutofillPageInfoCollection autofillPageInfoCollection) {
        return !TextUtils.equals(fillPackageName, "com.android.browser") || !TextUtils.isEmpty(autofillPageInfoCollection.packageName) || TextUtils.isEmpty(autofillPageInfoCollection.webDomain) || BrowserAndWebUtils.isBrowserSupportingAutofill();
    }

    /**
     * Answers fillCallback exactly once on every path, with null, a save-only response or a
     * captcha response. inPayBlacklist only matters when the cloud config enables the captcha
     * blacklist, and manual triggers are always declined here.
     */
    public final void buildCaptchaFillResponse(FillCallback fillCallback, AutofillPageInfoCollection autofillPageInfoCollection, BaseWidgetInfo focusedWidget, String fillPackageName, boolean manualTrigger, boolean inPayBlacklist) {
        FillResponse.Builder responseBuilder;
        Object emptyDescriptionKey;
        // The stored package and show time are read here. hasPreTime is true when the package
        // matches the last one shown or more than 60000 ms have passed, and it is used only in the
        // log line below.
        String lastPackageName = getSharedPreferences("autofill_pref", 0).getString("sms_captcha_fill_show_package_name", "");
        long lastShowDuration = System.currentTimeMillis() - getSharedPreferences("autofill_pref", 0).getLong("sms_captcha_fill_show_time", 0L);
        boolean hasPreTime = TextUtils.equals(fillPackageName, lastPackageName) || lastShowDuration > 60000;
        AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest: build for Captcha! " + (manualTrigger ? "(Manual Trigger)" : "(Auto Trigger)") + " focused inputType = " + focusedWidget.inputType + ", fillPackageName = " + fillPackageName + ", lastSmsCaptchaFillShowPackageName = " + lastPackageName + ", lastSmsCaptchaFillShowDuration = " + lastShowDuration + ", hasPreTime = " + hasPreTime);
        // International builds and frameworks without the new-passwords support both fall through
        // to the final null answer at the end of the method.
        if (Build.IS_INTERNATIONAL_BUILD) {
            Logger2.warn("DATA_MANAGERPasswordHelper", "isCaptchaAutofillSupported: international build. ");
        } else {
            if (PasswordHelper.isFrameworkSupportNewPasswords()) {
                if (manualTrigger) {
                    AutofillHelper2.logWarning("MiuiAutofillService_Log", "onFillRequest: build for Captcha! [ Final ] manual trigger, ignore");
                    fillCallback.onSuccess(null);
                    return;
                }
                if (PasswordCloudConfigManager.getInstance().getConfig(this).isCaptchaBlacklistEnabled() && inPayBlacklist) {
                    AutofillHelper2.logWarning("MiuiAutofillService_Log", "onFillRequest: build for Captcha! [ Final ] " + fillPackageName + " in blacklist, ignore");
                    fillCallback.onSuccess(null);
                    return;
                }
                LinkedHashMap linkedHashMap = autofillPageInfoCollection.captchaWidgets;
                // For this one package, the first captcha widget with an empty contentDescription
                // is dropped before counting. The removal changes linkedHashMap itself, which is
                // the page collection's captchaWidgets map and not a copy.
                if (TextUtils.equals(autofillPageInfoCollection.packageName, EncodedPackages.captchaFilterPackage)) {
                    Iterator iterator = linkedHashMap.entrySet().iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            emptyDescriptionKey = null;
                            break;
                        }
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (TextUtils.isEmpty(((EditWidgetInfo) entry.getValue()).contentDescription)) {
                            emptyDescriptionKey = entry.getKey();
                            break;
                        }
                    }
                    // When no widget has an empty description the key stays null, and remove(null)
                    // then removes nothing unless the map holds a null key.
                    linkedHashMap.remove(emptyDescriptionKey);
                }
                ArrayList captchaList = new ArrayList(linkedHashMap.values());
                String pagePackageName = autofillPageInfoCollection.packageName;
                int size = captchaList.size();
                // Fake captcha: the digits 0..size-1, one per captcha field
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    sb.append(i);
                }
                // The digit string grows faster than the field count once there are more than ten
                // fields. For example, 3 fields give "012" (length 3), but 12 fields give
                // "01234567891011" (length 14), so the length check at the multi-field branch
                // fails and no parsed dataset is built.
                String fakeCaptcha = sb.toString();
                AutofillHelper2.logDebug("FillResponseBuilder", "buildCaptchaFillResponseWithParsedInfo: captchaInfoSize = " + size + ", fakeCaptcha = " + fakeCaptcha);
                if (size != 0) {
                    // idList is filled before captchaList is sorted below, so it keeps the map's
                    // insertion order. Only the per-widget loop of the sorted-package branch
                    // depends on the sorted order.
                    ArrayList idList = new ArrayList();
                    Iterator idIterator = captchaList.iterator();
                    while (idIterator.hasNext()) {
                        idList.add(((EditWidgetInfo) idIterator.next()).autofillId);
                    }
                    Dataset.Builder builder = new Dataset.Builder();
                    // Every captcha dataset carries a 60000 ms pre-check duration, the ids of all
                    // captcha fields and the display text "---". These are set through
                    // FillResponseHelper before the values are added.
                    FillResponseHelper.setCaptchaPreCheckDurationTime(builder, 60000L);
                    FillResponseHelper.setCaptchaFieldIds(builder, idList);
                    FillResponseHelper.setDatasetDisplayText(builder, "---");
                    captchaList.sort(Comparator.comparingInt(new IntMapper(0)));
                    int idCount = idList.size();
                    AutofillHelper2.logDebug("FillResponseBuilder", "buildCaptchaFillResponse: captcha AutofillId list = " + idList + ", fakeCaptcha = " + fakeCaptcha);
                    Dataset dataset;
                    // A single field receives the whole fake captcha, which for one field is just
                    // "0".
                    if (idCount == 1) {
                        dataset = builder.setValue((AutofillId) idList.get(0), AutofillValue.forText(fakeCaptcha)).build();
                    } else if (idCount == fakeCaptcha.length()) {
                        // For this package each widget's view id is its position and picks both the digit and the
                        // slot in idList. Every position must lie in 0..idCount-1, or charAt or
                        // get throws. The value goes to the id at that index of idList, which
                        // keeps map order; it does not go to widgetInfo.autofillId.
                        if (idCount > 1 && TextUtils.equals(pagePackageName, EncodedPackages.sortedCaptchaPackage)) {
                            captchaList.sort(Comparator.comparingInt(new IntMapper(1)));
                            Iterator positionIterator = captchaList.iterator();
                            while (positionIterator.hasNext()) {
                                BaseWidgetInfo widgetInfo = (EditWidgetInfo) positionIterator.next();
                                int position = widgetInfo.viewId;
                                String digit = String.valueOf(fakeCaptcha.charAt(position));
                                AutofillHelper2.logDebug("FillResponseBuilder", "buildCaptchaFillResponse: " + widgetInfo.autofillId + " - " + position + " - " + digit);
                                builder.setValue((AutofillId) idList.get(position), AutofillValue.forText(digit));
                            }
                        } else {
                            // Each field gets the digit equal to its index in idList, so with
                            // three fields they receive "0", "1" and "2" in map order.
                            for (int i = 0; i < idCount; i++) {
                                builder.setValue((AutofillId) idList.get(i), AutofillValue.forText(String.valueOf(fakeCaptcha.charAt(i))));
                            }
                        }
                        dataset = builder.build();
                    } else {
                        dataset = null;
                    }
                    if (dataset != null) {
                        FillResponse.Builder captchaResponseBuilder = new FillResponse.Builder();
                        // The response is flagged as an SMS captcha dataset before the dataset is
                        // added. responseBuilder stays null whenever no dataset could be built,
                        // which sends control into the fallback below.
                        FillResponseHelper.setIsSmsCaptchaDataset(captchaResponseBuilder, true);
                        responseBuilder = captchaResponseBuilder.addDataset(dataset);
                    } else {
                        responseBuilder = null;
                    }
                } else {
                    responseBuilder = null;
                }
                // This fallback runs when there were no captcha widgets, or when the digit string
                // length did not match the id count. It rebuilds a digit string with at least one
                // digit, so an empty list still yields "0".
                if (responseBuilder == null) {
                    int digitCount = captchaList.size();
                    if (digitCount == 0) {
                        digitCount = 1;
                    }
                    StringBuilder fallbackBuilder = new StringBuilder();
                    for (int i = 0; i < digitCount; i++) {
                        fallbackBuilder.append(i);
                    }
                    String fallbackCaptcha = fallbackBuilder.toString();
                    AutofillHelper2.logDebug("FillResponseBuilder", "buildCaptchaFillResponseWithoutParsedInfo: fakeCaptcha = " + fallbackCaptcha);
                    ArrayList fallbackIdList = new ArrayList();
                    Iterator fallbackIterator = captchaList.iterator();
                    while (fallbackIterator.hasNext()) {
                        fallbackIdList.add(((EditWidgetInfo) fallbackIterator.next()).autofillId);
                    }
                    Dataset.Builder fallbackDatasetBuilder = new Dataset.Builder();
                    FillResponseHelper.setCaptchaPreCheckDurationTime(fallbackDatasetBuilder, 60000L);
                    FillResponseHelper.setCaptchaFieldIds(fallbackDatasetBuilder, fallbackIdList);
                    FillResponseHelper.setDatasetDisplayText(fallbackDatasetBuilder, "---");
                    // For a non-empty list the fallback is skipped whenever its length check
                    // matches, which holds for up to ten fields. For example, 4 fields give "0123"
                    // and the fallback is skipped. It therefore only fills an empty list, where
                    // the focused field gets "0", or a list of more than ten fields.
                    if (!captchaList.isEmpty() && captchaList.size() == fallbackCaptcha.length()) {
                        responseBuilder = null;
                    } else {
                        AutofillId autofillId = focusedWidget.autofillId;
                        // The fallback writes into the focused widget alone, so it needs an
                        // AutofillId and a widget that is an EditWidgetInfo.
                        if (autofillId == null || !(focusedWidget instanceof EditWidgetInfo)) {
                            responseBuilder = null;
                        } else {
                            EditWidgetInfo focusedEditWidget = (EditWidgetInfo) focusedWidget;
                            int inputType = focusedEditWidget.inputType;
                            boolean isPureNumber = Utils.isClass(inputType, 2);
                            int editType = focusedEditWidget.autofillEditType;
                            AutofillHelper2.logDebug("FillResponseBuilder", "buildCaptchaFillResponseWithoutParsedInfo-focused info: autofillEditType = " + StringUtils.editTypeToString(editType) + ", isPureNumberInputType = " + isPureNumber + ", inputType str = " + Utils.inputTypeToString(inputType));
                            // The focused field must be of the numeric input class or have
                            // inputType 0. It must also not be edit type 1 or 2, which
                            // onFillRequest routes to account/password filling. Otherwise no
                            // dataset is built.
                            if ((isPureNumber || inputType == 0) && editType != 1 && editType != 2) {
                                FillResponse.Builder captchaResponseBuilder = new FillResponse.Builder();
                                FillResponseHelper.setIsSmsCaptchaDataset(captchaResponseBuilder, true);
                                responseBuilder = captchaResponseBuilder.addDataset(fallbackDatasetBuilder.setValue(autofillId, AutofillValue.forText(fallbackCaptcha)).build());
                            } else {
                                responseBuilder = null;
                            }
                        }
                    }
                }
                FillResponse response;
                // In both branches buildSaveInfoIfNeeded is called on the builder that will be
                // sent. Its boolean is only logged when a dataset exists, but it decides whether a
                // save-only response is sent when none exists.
                if (responseBuilder != null) {
                    AutofillHelper2.logDebug("FillResponseBuilder", "buildFakeCaptchaFillResponse: needSave = " + FillResponseBuilder.buildSaveInfoIfNeeded(this, autofillPageInfoCollection, responseBuilder));
                    response = responseBuilder.build();
                } else {
                    // With no captcha dataset, a response is still returned when
                    // buildSaveInfoIfNeeded reports it added something. Otherwise the callback
                    // gets null.
                    FillResponse.Builder saveOnlyBuilder = new FillResponse.Builder();
                    if (FillResponseBuilder.buildSaveInfoIfNeeded(this, autofillPageInfoCollection, saveOnlyBuilder)) {
                        AutofillHelper2.logDebug("FillResponseBuilder", "buildFakeCaptchaFillResponse: only build for save");
                        response = saveOnlyBuilder.build();
                    } else {
                        response = null;
                    }
                }
                AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest: build for Captcha! [ Final ] response = " + response);
                fillCallback.onSuccess(response);
                return;
            }
            Logger2.warn("DATA_MANAGERPasswordHelper", "isCaptchaAutofillSupported: framework not support new passwords. ");
        }
        AutofillHelper2.logWarning("MiuiAutofillService_Log", "onFillRequest: build for Captcha! [ Final ] captcha autofill not supported, ignore");
        fillCallback.onSuccess(null);
    }

    /**
     * Returns true when the package is listed with an empty class set, meaning the whole package
     * is blocked. It also returns true when the set holds either the full or the short activity
     * class name. A package absent from the map, or a null map, gives false.
     */
    public final boolean isInBlacklist(String packageName, String className, String shortClassName) {
        // The shared map is seeded lazily from blackListPackages on first use. The package and
        // activity lists from both stored sources are then merged into it through fillBlackMap on
        // every call.
        if (AutofillHelper2.blackListMap == null) {
            AutofillHelper2.blackListMap = new HashMap<>(AutofillHelper2.blackListPackages);
        }
        ArrayList<String> packageBlackList = AutofillHelper2.getBlackList(this, "file_target_pkg");
        ArrayList<String> activityBlackList = AutofillHelper2.getBlackList(this, "file_target_activity");
        AutofillHelper2.fillBlackMap(packageBlackList);
        AutofillHelper2.fillBlackMap(activityBlackList);
        // The content observer is registered at most once per process. loaded is set only after
        // registration succeeds, so an exception leaves it false and the next call tries again.
        if (!AutofillHelper2.loaded) {
            try {
                getApplicationContext().getContentResolver().registerContentObserver(Uri.parse("content://com.miui.securitycenter.provider"), false, new BlackListObserver(new Handler()));
                AutofillHelper2.loaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HashMap hashMap = AutofillHelper2.blackListMap;
        if (hashMap != null && hashMap.containsKey(packageName)) {
            if (((Set) hashMap.get(packageName)).size() <= 0) {
                AutofillHelper2.logDebug("MiuiAutofillService_Log", "Request fail: package in black list");
                return true;
            }
            if (((Set) hashMap.get(packageName)).contains(className) || ((Set) hashMap.get(packageName)).contains(shortClassName)) {
                AutofillHelper2.logDebug("MiuiAutofillService_Log", "Request fail: activity in black list");
                return true;
            }
        }
        return false;
    }

    /**
     * Lets a dump command toggle debug logging: with exactly two arguments and "autofill.debug.on"
     * first, debugEnabled takes Boolean.parseBoolean of the second. That gives true only for
     * "true" in any letter case, and false for anything else. Other argument shapes print nothing.
     */
    @Override
    public final void dump(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        if (args.length == 2 && "autofill.debug.on".equals(args[0])) {
            try {
                printWriter.println("open autofill " + args[0] + " : " + args[1]);
                AutofillHelper2.debugEnabled = Boolean.parseBoolean(args[1]);
                AutofillHelper2.logDebugUnconditional("MiuiAutofillService_Log", "AutofillHelper.DEBUG: " + AutofillHelper2.debugEnabled);
            } catch (ClassCastException unused) {
                printWriter.println("open autofill, ClassCastException!!!");
            }
        }
    }

    /**
     * Skips all work once the data store's failed flag is already true. Otherwise, when the stored
     * "keystore_" preference is false, it runs initKeyStore and writes the result to both the flag
     * and the preference. When the preference is true it sets the flag to true directly. After one
     * init that returned true, later connects never call initKeyStore again.
     */
    @Override
    public final void onConnected() {
        AutofillHelper2.logDebug("MiuiAutofillService_Log", "onConnected");
        AutofillDataStore autofillDataStore = AutofillDataStore.getInstance();
        if (autofillDataStore.failed) {
            return;
        }
        if (!getApplicationContext().getSharedPreferences("com.miui.passwords.autofill.datasource.SPAR", 0).getBoolean("keystore_", false)) {
            autofillDataStore.failed = SecurityHelper.initKeyStore();
            getApplicationContext().getSharedPreferences("com.miui.passwords.autofill.datasource.SPAR", 0).edit().putBoolean("keystore_", autofillDataStore.failed).apply();
            AutofillHelper2.logDebug("SharedPrefs_TAG", "initKeystoreKey  result: " + autofillDataStore.failed);
        } else {
            autofillDataStore.failed = true;
            AutofillHelper2.logDebug("SharedPrefs_TAG", "initKeystoreKey  sInitKeyStore: " + autofillDataStore.failed);
        }
    }

    @Override
    public final void onDisconnected() {
        AutofillHelper2.logDebug("MiuiAutofillService_Log", "onDisconnected");
    }

    @Override
    public final void onFillRequest(FillRequest fillRequest, CancellationSignal cancellationSignal, FillCallback fillCallback) {
        AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest triggered");
        // Every early exit below still calls onSuccess(null), so the framework always gets an
        // answer to the request.
        if (fillRequest.getFillContexts().size() < 1) {
            AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest: [ Final ] fail, request.getFillContexts().size() < 1");
            fillCallback.onSuccess(null);
            return;
        }
        // Foldable devices on a tiny screen get no suggestions at all.
        if (DeviceFlags.isFoldable && ScreenUtils.isTinyScreen(this)) {
            AutofillHelper2.logError("MiuiAutofillService_Log", "onFillRequest: [ Final ] fail, is foldable and tiny screen");
            fillCallback.onSuccess(null);
            return;
        }
        // The last FillContext holds the most recent structure when the framework sends several
        // for one session.
        AssistStructure structure = ((FillContext) fillRequest.getFillContexts().get(fillRequest.getFillContexts().size() - 1)).getStructure();
        String packageName = structure.getActivityComponent().getPackageName();
        AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest: handle for " + packageName);
        // This pre-parse check uses only the static package list, so the page is not parsed at
        // all. The activity-level blacklist from isInBlacklist is consulted later and only steers
        // the account/password path.
        if (AutofillHelper2.blackListPackages.containsKey(packageName)) {
            AutofillHelper2.logError("MiuiAutofillService_Log", "onFillRequest: [ Final ] fail, is in no need parse blacklist, ignore");
            fillCallback.onSuccess(null);
            return;
        }
        Bundle clientState = fillRequest.getClientState();
        if (AutofillHelper2.debugEnabled) {
            String data;
            if (clientState == null) {
                data = "N/A";
            } else {
                StringBuilder dataBuilder = new StringBuilder();
                AutofillHelper2.appendBundle(dataBuilder, clientState);
                data = dataBuilder.toString();
            }
            AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest:  data=" + data);
            AutofillHelper2.dumpStructure2(structure);
        }
        cancellationSignal.setOnCancelListener(new FillCancelListener());
        ComponentHelper componentHelper = new ComponentHelper(getApplicationContext(), structure, packageName);
        AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest: parseForFill");
        try {
            // parseStructure(true) parses for filling. Any exception ends the request with a null
            // answer, since quaternary would not hold usable page info.
            componentHelper.parseStructure(true);
        } catch (Exception e) {
            AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest: [ Final ] parseForFill failed, e = " + e);
            fillCallback.onSuccess(null);
            return;
        }
        // Bit 1 of the request flags is FillRequest.FLAG_MANUAL_REQUEST, set when the user asked
        // for autofill explicitly.
        boolean manualTrigger = (fillRequest.getFlags() & 1) != 0;
        AutofillPageInfoCollection autofillPageInfoCollection = (AutofillPageInfoCollection) componentHelper.quaternary;
        AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest: Parsed Info: " + autofillPageInfoCollection.toDebugString(manualTrigger));
        BaseWidgetInfo baseWidgetInfo = autofillPageInfoCollection.focusedWidget;
        if (baseWidgetInfo == null || baseWidgetInfo.autofillId == null) {
            AutofillHelper2.logWarning("MiuiAutofillService_Log", "onFillRequest: [ Final ] no focused View - null response for callback, ignore");
            fillCallback.onSuccess(null);
            return;
        }
        AutofillId focusedId = baseWidgetInfo.autofillId;
        if (!isSupportedBrowser(packageName, autofillPageInfoCollection)) {
            AutofillHelper2.logWarning("MiuiAutofillService_Log", "onFillRequest: [ Final ] installed browser not supported, ignore");
            fillCallback.onSuccess(null);
            return;
        }
        String className = structure.getActivityComponent().getClassName();
        String shortClassName = structure.getActivityComponent().getShortClassName();
        boolean isInBlacklist = isInBlacklist(packageName, className, shortClassName);
        AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest: build for Account&Password! check blacklist, fillActivityName = " + className + ", fillActivityShortName = " + shortClassName + ", isInPayBlacklist = " + isInBlacklist);
        EditWidgetInfo editWidgetInfo = autofillPageInfoCollection.focusedEditWidget;
        // Only focused edit types 1 and 2 take the account/password path. A missing focused edit
        // widget or any other type goes straight to captcha handling.
        if (editWidgetInfo == null || (editWidgetInfo.autofillEditType != 1 && editWidgetInfo.autofillEditType != 2)) {
            buildCaptchaFillResponse(fillCallback, autofillPageInfoCollection, baseWidgetInfo, packageName, manualTrigger, isInBlacklist);
            return;
        }
        AutofillHelper2.logWarning("MiuiAutofillService_Log", "onFillRequest: build for Account&Password! " + (manualTrigger ? "(Manual Trigger)" : "(Auto Trigger)"));
        // When account/password autofill is unsupported, or the package is blacklisted while the
        // cloud config enables the account blacklist, the request still gets a captcha attempt
        // instead of a plain null.
        if (!PasswordHelper.isAutofillSupported()) {
            AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest: build for Account&Password! try fill for Captcha. ");
            buildCaptchaFillResponse(fillCallback, autofillPageInfoCollection, baseWidgetInfo, packageName, manualTrigger, isInBlacklist);
            return;
        }
        if (PasswordCloudConfigManager.getInstance().getConfig(this).isAccountBlacklistEnabled() && isInBlacklist) {
            AutofillHelper2.logWarning("MiuiAutofillService_Log", "onFillRequest: build for Account&Password! " + packageName + " in blacklist, try fill for Captcha. ");
            buildCaptchaFillResponse(fillCallback, autofillPageInfoCollection, baseWidgetInfo, packageName, manualTrigger, isInBlacklist);
            return;
        }
        // A manual trigger answers synchronously with a custom manual-fill intent bound to the
        // focused field. The IntentSender from AutofillIntentActivity carries the filler built
        // from the page info, and any exception gives a null answer.
        if (manualTrigger) {
            try {
                IntentSender intentSender = AutofillIntentActivity.createAuthSender(this, "manualSender", autofillPageInfoCollection.buildFiller());
                FillResponse.Builder builder = new FillResponse.Builder();
                FillResponseHelper.setCustomManualFillUiIntent(builder, intentSender, new AutofillId[]{focusedId});
                FillResponse response = builder.build();
                AutofillHelper2.logDebug("MiuiAutofillService_Log", "onFillRequest: build for Account&Password! [ Final ] from manual, response = " + response);
                fillCallback.onSuccess(response);
                return;
            } catch (Exception e) {
                AutofillHelper2.logError("MiuiAutofillService_Log", "onFillRequest: build for Account&Password! [ Final ] from manual, failed, Exception = " + e);
                fillCallback.onSuccess(null);
                return;
            }
        }
        // Automatic triggers are answered asynchronously. AutofillRequestHandler receives
        // fillCallback together with the page info and blacklist result, so the callback is
        // answered by the handler once the password display data arrive and not within this
        // method.
        CredentialDataManager2.instance.fetchPasswordDisplayData(PasswordsApp.appContext, new AutofillRequestHandler(this, baseWidgetInfo, autofillPageInfoCollection, fillCallback, packageName, manualTrigger, isInBlacklist), 1);
    }

    @Override
    public final void onSaveRequest(SaveRequest saveRequest, SaveCallback saveCallback) {
        AutofillHelper2.logDebug("MiuiAutofillService_Log", "onSaveRequest: triggered");
        List<FillContext> fillContexts = saveRequest.getFillContexts();
        // These early exits return without calling saveCallback. The first two run before any
        // parsing: an empty context list, or account/password autofill being unsupported.
        if (fillContexts.size() < 1) {
            AutofillHelper2.logDebug("MiuiAutofillService_Log", "onSaveRequest: fail, context.size() < 1");
            return;
        }
        if (!PasswordHelper.isAutofillSupported()) {
            AutofillHelper2.logDebug("MiuiAutofillService_Log", "onSaveRequest: fail, account&password autofill not supported, ignore.");
            return;
        }
        AssistStructure structure = fillContexts.get(fillContexts.size() - 1).getStructure();
        String packageName = structure.getActivityComponent().getPackageName();
        // The activity blacklist is checked only when the cloud config enables the account
        // blacklist. Unlike fill requests, a blacklisted page gets no captcha fallback here.
        if (PasswordCloudConfigManager.getInstance().getConfig(this).isAccountBlacklistEnabled()) {
            String className = structure.getActivityComponent().getClassName();
            String shortClassName = structure.getActivityComponent().getShortClassName();
            boolean isInBlacklist = isInBlacklist(packageName, className, shortClassName);
            AutofillHelper2.logDebug("MiuiAutofillService_Log", "onSaveRequest: check blacklist for Account&Password, saveActivityName = " + className + ", saveActivityShortName = " + shortClassName + ", isInPayBlacklist = " + isInBlacklist);
            if (isInBlacklist) {
                AutofillHelper2.logWarning("MiuiAutofillService_Log", "onSaveRequest: save Account&Password: app unavailable, ignore pkg " + packageName);
                return;
            }
        }
        Bundle clientState = saveRequest.getClientState();
        if (AutofillHelper2.debugEnabled) {
            String data;
            if (clientState == null) {
                data = "N/A";
            } else {
                StringBuilder dataBuilder = new StringBuilder();
                AutofillHelper2.appendBundle(dataBuilder, clientState);
                data = dataBuilder.toString();
            }
            AutofillHelper2.logDebug("MiuiAutofillService_Log", "onSaveRequest: data=" + data);
            AutofillHelper2.dumpStructure2(structure);
        }
        ComponentHelper componentHelper = new ComponentHelper(getApplicationContext(), structure, packageName);
        try {
            // A parse failure is only logged, and the code below goes on with whatever page info
            // quaternary holds.
            componentHelper.parseStructure(false);
        } catch (Exception e) {
            AutofillHelper2.logDebug("MiuiAutofillService_Log", "onSaveRequest: parseForSave failed, e = " + e);
        }
        AutofillPageInfoCollection autofillPageInfoCollection = (AutofillPageInfoCollection) componentHelper.quaternary;
        AutofillHelper2.logDebug("MiuiAutofillService_Log", "onSaveRequest: Parsed Info: " + autofillPageInfoCollection.toDebugString(null));
        if (!isSupportedBrowser(packageName, autofillPageInfoCollection)) {
            AutofillHelper2.logWarning("MiuiAutofillService_Log", "onSaveRequest: installed browser not supported, ignore");
            return;
        }
        String pagePackageName = autofillPageInfoCollection.packageName;
        String webDomain = autofillPageInfoCollection.webDomain;
        // Pages on this specific web domain are skipped, but the callback is still reported as
        // successful at the end.
        if (TextUtils.equals(webDomain, EncodedPackages.feishuWebDomain)) {
            AutofillHelper2.logWarning("FillResponseBuilder", "save password: not support feishu web");
        } else {
            EditWidgetInfo accountWidget = autofillPageInfoCollection.findFocusedAccountWidget();
            if (accountWidget == null) {
                AutofillHelper2.logWarning("FillResponseBuilder", "save password: no account edit info");
            } else {
                ArrayList passwordWidgets = new ArrayList(autofillPageInfoCollection.findFillWidgets());
                if (passwordWidgets.isEmpty()) {
                    AutofillHelper2.logWarning("FillResponseBuilder", "save password: no password edit info");
                } else if (passwordWidgets.size() <= 1 || passwordWidgets.stream().map(new WidgetValueMapper(0)).distinct().count() <= 1L) {
                    EditWidgetInfo passwordWidget = (EditWidgetInfo) passwordWidgets.get(0);
                    String[] packageArgs;
                    if (TextUtils.isEmpty(pagePackageName)) {
                        packageArgs = new String[0];
                    } else {
                        packageArgs = new String[]{pagePackageName};
                    }
                    String[] domainArgs;
                    if (TextUtils.isEmpty(webDomain)) {
                        domainArgs = new String[0];
                    } else {
                        domainArgs = new String[]{webDomain};
                    }
                    // Builds a WHERE clause over the page package and web domain. With package p
                    // and domain d it yields "packageName IN (?) OR instr(domain, ?) > 0" with
                    // args [p, d], so a record matches on either. With only one of them set, only
                    // that half appears. With neither set, selection is null and args are empty.
                    StringBuilder selectionBuilder = new StringBuilder();
                    ArrayList<String> selectionArgList = new ArrayList<>();
                    if (packageArgs.length > 0) {
                        selectionBuilder.append("packageName IN (");
                        for (int i = 0; i < packageArgs.length; i++) {
                            if (i > 0) {
                                selectionBuilder.append(",");
                            }
                            selectionBuilder.append("?");
                        }
                        selectionBuilder.append(")");
                        Collections.addAll(selectionArgList, packageArgs);
                    }
                    if (domainArgs.length > 0) {
                        if (selectionBuilder.length() > 0) {
                            selectionBuilder.append(" OR ");
                        }
                        selectionBuilder.append("instr(");
                        selectionBuilder.append("domain");
                        selectionBuilder.append(", ?) > 0");
                        Collections.addAll(selectionArgList, domainArgs);
                    }
                    String selection = selectionBuilder.length() > 0 ? selectionBuilder.toString() : null;
                    Object[] logArgs = new Object[2];
                    logArgs[0] = "DATA_MANAGERCredentialFetchService";
                    String[] selectionArgs = selectionArgList.toArray(new String[0]);
                    QueryResult queryResult = DatabaseManager.getInstance(this).query(PasswordRecord.class, selection, selectionArgs);
                    logArgs[1] = "fetchPasswordRecordsByServiceProvider, selection = " + selection + ", selectionArgs = " + Arrays.toString(selectionArgs) + ", result = " + queryResult;
                    LogUtils.log(3, null, logArgs);
                    // A failed query is treated as no stored records. Otherwise the records are
                    // grouped by DisplayInfoConverter and the first map of the pair is searched.
                    Map recordMap = !queryResult.success ? Collections.emptyMap() : (Map) DisplayInfoConverter.groupRecords((List) queryResult.data).first;
                    String newAccount = accountWidget.text;
                    String newPassword = passwordWidget.text;
                    String securityCode = autofillPageInfoCollection.contextName;
                    PasswordRecord passwordRecord = null;
                    // Finds the first record whose account, the first non-empty value of phone,
                    // email, user name and item name, equals the typed account. Records with other
                    // accounts are skipped.
                    for (Object value : recordMap.values()) {
                        PasswordRecord record = (PasswordRecord) value;
                        String recordAccount = PasswordHelper.firstNonEmpty(record.phone, record.emailAddress, record.userName, record.itemName);
                        AutofillHelper2.logWarning("FillResponseBuilder", "save password: domain = " + record.domain + ", newAccount = " + PasswordHelper.describeLength(newAccount) + ", record userAccount = " + PasswordHelper.describeLength(recordAccount));
                        if (!TextUtils.equals(newAccount, recordAccount)) {
                            continue;
                        }
                        String savedSignature = record.signatures;
                        // For app pages, a matching account whose stored signatures differ from
                        // the page's contextName ends the request as a success without saving or
                        // replacing anything. Web pages with an empty package name skip this
                        // check.
                        if (!TextUtils.isEmpty(pagePackageName) && !TextUtils.equals(savedSignature, securityCode)) {
                            AutofillHelper2.logDebug("FillResponseBuilder", "save password: app Signature not matched, package = " + record.packageName + ", saved sign = " + savedSignature + ", new sign = " + securityCode);
                            saveCallback.onSuccess();
                            return;
                        }
                        passwordRecord = record;
                        break;
                    }
                    // No matching account, or a match whose decrypted password is empty, both lead
                    // to a fresh record built from the page's package, domain, label and
                    // contextName. An equal password leads to no action.
                    if (passwordRecord == null) {
                        AutofillHelper2.logDebug("FillResponseBuilder", "save password: no matched -> new. pageInfoCollection.securityCode = " + securityCode);
                        PasswordRecord newRecord = PasswordHelper.createPasswordInfo(pagePackageName, webDomain, autofillPageInfoCollection.label, newAccount, newPassword, null, autofillPageInfoCollection.contextName);
                        PasswordSaveManager.getInstance().saveRecord(this, newRecord);
                    } else {
                        String decryptPassword = passwordRecord.decryptPassword();
                        if (TextUtils.isEmpty(decryptPassword)) {
                            AutofillHelper2.logDebug("FillResponseBuilder", "save password: no password for saved data, or decrypt failed -> new. pageInfoCollection.securityCode = " + securityCode);
                            PasswordRecord newRecord = PasswordHelper.createPasswordInfo(pagePackageName, webDomain, autofillPageInfoCollection.label, newAccount, newPassword, null, autofillPageInfoCollection.contextName);
                            PasswordSaveManager.getInstance().saveRecord(this, newRecord);
                        } else if (!TextUtils.equals(decryptPassword, newPassword)) {
                            AutofillHelper2.logDebug("FillResponseBuilder", "save password: diff password -> replace");
                            // The new password is set on the matched record before the dialog is
                            // shown, and that same record is handed to the positive-button
                            // listener.
                            passwordRecord.setEncryptedPayload(newPassword);
                            PasswordSaveManager saveManager = PasswordSaveManager.getInstance();
                            // The save manager's context is filled lazily from the application
                            // context, since every lookup below reads it.
                            if (((Context) saveManager.context) == null) {
                                saveManager.context = getApplicationContext();
                            }
                            Drawable appIcon = AppInfoUtils.getAppIcon((Context) saveManager.context, passwordRecord.packageName);
                            String domain = passwordRecord.domain;
                            // The icon comes from a fixed drawable for web records, from the
                            // record's app for app records, and from DeepLinkMigrator's default
                            // icon when the app has none.
                            if (!TextUtils.isEmpty(domain)) {
                                appIcon = ResourceUtils.getDrawable(PasswordsApp.appContext, 2131232048);
                            } else if (appIcon == null) {
                                appIcon = DeepLinkMigrator.getDefaultIcon();
                            }
                            // The label starts as the label of a fixed package. It is replaced by
                            // the host extracted from the domain for web records, or by the
                            // record's own app label when that is non-empty.
                            String appLabel = AppInfoUtils.getAppLabel((Context) saveManager.context, "com.miui.password");
                            if (!TextUtils.isEmpty(domain)) {
                                appLabel = BrowserAndWebUtils.extractHost(domain);
                            } else {
                                String recordLabel = AppInfoUtils.getAppLabel((Context) saveManager.context, passwordRecord.packageName);
                                if (!TextUtils.isEmpty(recordLabel)) {
                                    appLabel = recordLabel;
                                }
                            }
                            miuix.appcompat.app.k_2 dialogBuilder = new miuix.appcompat.app.k_2((Context) saveManager.context, 2131951626);
                            dialogBuilder.h(appIcon);
                            dialogBuilder.x(String.format(((Context) saveManager.context).getString(2131886788), appLabel));
                            dialogBuilder.j(((Context) saveManager.context).getString(2131886785));
                            dialogBuilder.s(2131886787, new SaveDialogPositiveListener(saveManager, passwordRecord, 0));
                            dialogBuilder.l(2131886786, new SaveDialogCancelListener(saveManager, 0));
                            // The dialog is built with the save manager's context and passed to
                            // showDialog. An exposure event for the replace prompt is recorded
                            // right after it is shown.
                            saveManager.showDialog(dialogBuilder);
                            StatTrackerManager.getInstance().recordExpose("replace_password", "1930.17.0.1.47180", null);
                        }
                    }
                } else {
                    AutofillHelper2.logWarning("FillResponseBuilder", "save password: more than 1 password fields and not same, ignore.");
                }
            }
        }
        // All paths that reach the end, including the skipped and ignored cases above, report
        // success to the framework.
        saveCallback.onSuccess();
    }
}
