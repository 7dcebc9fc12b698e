/*
 * Turns one stored password record into a single autofill Dataset for a page's account field and
 * password fields, and can be passed between processes as a Parcelable. fillDataset first copies
 * the record into an AutofillFieldSavedCollection keyed by hint. It then asks that collection for
 * its sensitive and account entries and hands each target field, with its entry, to fillValue,
 * which writes the value onto the Dataset.Builder. The page fields are fixed at construction or
 * unparceling. The collection is rebuilt on every fillDataset call, so calls share nothing except
 * the builder passed in.
 */
package com.miui.passwords.newautofill.datasource;

import text.StringUtils;

import display.DisplayInfoConverter;

import app.security.ParcelCreator;

import autofill.AutofillFieldSaved;
import autofill.AutofillFieldSavedCollection;
import autofill.EditWidgetInfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.service.autofill.Dataset;
import android.text.TextUtils;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import miui.cloud.helper.FillResponseHelper;

import app.credentialtype.PasswordRecord;

import app.password.util.PasswordHelper;

import app.credential4.EncodedPackages;
import app.credential4.PhoneNumberHelper;

import autofill2.AutofillHelper2;

import app.autofill.AutofillHints;

import app.logging.PasswordsUtils;

public class AutofillPageInfoCollection$Filler implements Parcelable {

    public static final Parcelable.Creator<AutofillPageInfoCollection$Filler> CREATOR = new ParcelCreator(1);
    private static final String TAG = "AutofillPageInfoCollection";
    public final AutofillId autofillId;
    public final String domain;
    /**
     * May be null; fillDataset checks for null and then checks forFill before filling it.
     */
    public final FillInfo accountField;
    /**
     * Must not be null: fillDataset calls isEmpty on it directly. Filling walks the list in order
     * and stops at the first entry whose forFill is false.
     */
    public final ArrayList<FillInfo> passwordFields;
    public final String title;

    public AutofillPageInfoCollection$Filler(AutofillId autofillId, String domain, String title, FillInfo fillInfo, ArrayList<FillInfo> passwordFields) {
        this.autofillId = autofillId;
        this.domain = domain;
        this.title = title;
        this.accountField = fillInfo;
        this.passwordFields = passwordFields;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, domain, title, account field, then
     * password list. Reordering either side corrupts every later value.
     */
    public AutofillPageInfoCollection$Filler(Parcel parcel) {
        this.autofillId = (AutofillId) parcel.readParcelable(AutofillId.class.getClassLoader());
        this.domain = parcel.readString();
        this.title = parcel.readString();
        this.accountField = (FillInfo) parcel.readParcelable(EditWidgetInfo.class.getClassLoader());
        this.passwordFields = parcel.createTypedArrayList(FillInfo.CREATOR);
    }

    /**
     * Returns how many target fields received a value, counting password fields and the account
     * field. For example, two fillable password fields and one account field that all succeed give
     * 3.
     */
    public final int fillDataset(PasswordRecord record, Dataset.Builder builder, boolean z) {
        String str = record.accountUuid;
        String str2 = record.packageName;
        String str3 = record.signatures;

        // Creating the collection with required dependencies (accountUuid, packageName, signatures)
        AutofillFieldSavedCollection autofillFieldSavedCollection = new AutofillFieldSavedCollection(
                str, new HashMap(), new HashSet(), str2, str3
        );

        // These record attributes are copied onto the collection after construction, because the
        // constructor only takes the uuid, package name and signatures.
        autofillFieldSavedCollection.packageName = record.packageName;
        autofillFieldSavedCollection.webDomain = record.domain;
        autofillFieldSavedCollection.extraInfo = record.accountId;
        autofillFieldSavedCollection.baseTime = record.creationTime;
        autofillFieldSavedCollection.lastTime = record.modificationTime;
        autofillFieldSavedCollection.fillTime = record.lastUsedTime;
        autofillFieldSavedCollection.label = record.label;
        autofillFieldSavedCollection.note = record.remarkNotes;

        // Mapping PasswordRecord fields to AutofillFieldSaved structures
        HashMap hashMap = new HashMap();

        // Only non-empty record values get an entry. Each key is also the single hint of its
        // entry, so the hint loop below registers each value under its own key.
        if (!TextUtils.isEmpty(record.emailAddress)) {
            AutofillFieldSaved autofillFieldSaved = new AutofillFieldSaved(new String[]{"emailAddress"});
            autofillFieldSaved.setTextValue(record.emailAddress, null);
            hashMap.put("emailAddress", autofillFieldSaved);
        }

        if (!TextUtils.isEmpty(record.credentialName)) {
            AutofillFieldSaved autofillFieldSaved2 = new AutofillFieldSaved(new String[]{"credentialName"});
            autofillFieldSaved2.setTextValue(record.credentialName, null);
            hashMap.put("credentialName", autofillFieldSaved2);
        }

        if (!TextUtils.isEmpty(record.userName)) {
            AutofillFieldSaved autofillFieldSaved3 = new AutofillFieldSaved(new String[]{"username"});
            autofillFieldSaved3.setTextValue(record.userName, null);
            hashMap.put("username", autofillFieldSaved3);
        }

        if (!TextUtils.isEmpty(record.itemName)) {
            AutofillFieldSaved autofillFieldSaved4 = new AutofillFieldSaved(new String[]{"name"});
            autofillFieldSaved4.setTextValue(record.itemName, null);
            hashMap.put("name", autofillFieldSaved4);
        }

        if (!TextUtils.isEmpty(record.phone)) {
            AutofillFieldSaved autofillFieldSaved5 = new AutofillFieldSaved(new String[]{"phone"});
            autofillFieldSaved5.setTextValue(record.phone, null);
            hashMap.put("phone", autofillFieldSaved5);
        }

        if (!TextUtils.isEmpty(record.password)) {
            AutofillFieldSaved autofillFieldSaved6 = new AutofillFieldSaved(new String[]{"password"});
            // The password is the only value stored with the record's stringIv; every other value
            // passes null.
            autofillFieldSaved6.setTextValue(record.password, record.stringIv);
            hashMap.put("password", autofillFieldSaved6);
        }

        // Add the mapped fields into the collection
        for (Object obj : hashMap.keySet()) {
            AutofillFieldSaved autofillFieldSaved7 = (AutofillFieldSaved) hashMap.get((String) obj);
            if (autofillFieldSaved7 != null) {
                autofillFieldSavedCollection.savedDataSet.add(autofillFieldSaved7);
                AutofillHelper2.logDebug("AutofillFieldSavedCollection", "[ ADD new Saved Data ] : " + autofillFieldSaved7);
                for (String str4 : autofillFieldSaved7.hints) {
                    AutofillHelper2.logDebug("AutofillFieldSavedCollection", "add hint: " + str4);
                    if (AutofillHints.isKnownHint(str4)) {
                        autofillFieldSavedCollection.hintToDataMap.put(str4, autofillFieldSaved7);
                        if (str4.equals("emailAddress") || str4.equals("name") || str4.equals("username") || str4.equals("phone") || str4.equals("credentialName")) {
                            String textValue = autofillFieldSaved7.getTextValue();
                            // autofillIndex starts counting at the first non-empty identity value,
                            // so only one of email, name, username, phone or credentialName
                            // becomes autofillDataName. Later ones are only logged.
                            if (autofillFieldSavedCollection.autofillIndex >= 1 || TextUtils.isEmpty(textValue)) {
                                AutofillHelper2.logDebug("AutofillFieldSavedCollection", "mAutofillIndex: " + autofillFieldSavedCollection.autofillIndex + ",  hint: " + str4 + ",  value: " + PasswordHelper.describeLength(textValue));
                            } else {
                                autofillFieldSavedCollection.autofillDataName = textValue;
                                autofillFieldSavedCollection.autofillIndex++;
                                AutofillHelper2.logDebug("AutofillFieldSavedCollection", "mAutofillIndex: " + autofillFieldSavedCollection.autofillIndex + ",  hint: " + str4 + ",  value: " + PasswordHelper.describeLength(autofillFieldSavedCollection.autofillDataName));
                            }
                        }
                    } else {
                        // Hints not recognised by AutofillHints are logged and left out of
                        // hintToDataMap, though the entry stays in savedDataSet.
                        AutofillHelper2.logError("AutofillFieldSavedCollection", "Invalid hint: " + str4);
                    }
                }
            }
        }
        DisplayInfoConverter.applyDisplayInfo(record);

        ArrayList arrayList = this.passwordFields;
        int i = 0;
        if (arrayList.isEmpty()) {
            AutofillHelper2.logDebug(TAG, "fillDataset: no password EditText");
        } else {
            // One sensitive entry is reused for every password field, so all password fields on
            // the page get the same value.
            AutofillFieldSaved autofillFieldSavedFindSensitiveData = autofillFieldSavedCollection.findSensitiveData();
            if (autofillFieldSavedFindSensitiveData == null) {
                AutofillHelper2.logDebug(TAG, "fillDataset: no password saved data for " + arrayList);
            } else {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    FillInfo fillInfo = (FillInfo) it.next();
                    if (fillInfo.forFill) {
                        if (fillValue(fillInfo, autofillFieldSavedFindSensitiveData, builder)) {
                            AutofillHelper2.logDebug(TAG, "fillDataset: fill password success " + fillInfo);
                            i++;
                        } else {
                            AutofillHelper2.logDebug(TAG, "fillDataset: fill password failed " + fillInfo);
                        }
                    } else {
                        AutofillHelper2.logDebug(TAG, "fillDataset: password EditText not for fill");
                        // Stops at the first password field not meant for filling; any fields
                        // after it in the list are skipped even if fillable.
                        break;
                    }
                }
            }
        }

        FillInfo fillInfo2 = this.accountField;
        if (fillInfo2 == null) {
            AutofillHelper2.logDebug(TAG, "fillDataset: no account EditText");
        } else if (!fillInfo2.forFill) {
            AutofillHelper2.logDebug(TAG, "fillDataset: account EditText not for fill");
        } else {
            AutofillFieldSaved autofillFieldSavedFindAccountData = autofillFieldSavedCollection.findAccountData();
            if (autofillFieldSavedFindAccountData == null) {
                AutofillHelper2.logDebug(TAG, "fillDataset: no account saved data for " + fillInfo2);
            } else {
                String textValue2 = autofillFieldSavedFindAccountData.getTextValue();
                String str5 = this.domain;
                // The phone rewrite applies only when the domain matches that encoded package, the
                // account field is empty and focusable, and the saved account value passes the
                // phone check.
                if (TextUtils.equals(EncodedPackages.encodedPackageS, str5) && TextUtils.isEmpty(fillInfo2.text) && fillInfo2.focusable && PhoneNumberHelper.isValidPhoneNumber(textValue2)) {
                    String next;
                    if (TextUtils.isEmpty(textValue2)) {
                        next = "";
                    } else {
                        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                        try {
                            // Parsing with region "ZZ" requires the value to carry its own country
                            // code. For example, "+1 650 555 0100" yields 6505550100. Any parse
                            // failure keeps the original value.
                            next = String.valueOf(phoneNumberUtil.parse(textValue2, "ZZ").getNationalNumber());
                        } catch (Exception e) {
                            PasswordsUtils.logError("PhoneNumberHelper", "getNationalNumber: failed, e = " + e);
                            next = textValue2;
                        }
                    }
                    AutofillHelper2.logDebug(TAG, StringUtils.concat("fillDataset: update phone account value(", textValue2, " -> ", next, ")"));
                    // This changes the saved entry itself, so the display text set below also
                    // shows the national number.
                    autofillFieldSavedFindAccountData.setTextValue(next, null);
                }
                if (fillValue(fillInfo2, autofillFieldSavedFindAccountData, builder)) {
                    AutofillHelper2.logDebug(TAG, "fillDataset: fill account for " + fillInfo2);
                    i++;
                } else {
                    AutofillHelper2.logDebug(TAG, "fillDataset: fill account failed " + fillInfo2);
                }
            }
        }

        // Runs whether or not any field was filled, so the dataset gets the account value as its
        // display text whenever the record has a non-empty one.
        AutofillFieldSaved autofillFieldSavedFindAccountData2 = autofillFieldSavedCollection.findAccountData();
        if (autofillFieldSavedFindAccountData2 != null && !TextUtils.isEmpty(autofillFieldSavedFindAccountData2.getTextValue())) {
            FillResponseHelper.setDatasetDisplayText(builder, autofillFieldSavedFindAccountData2.getTextValue());
        }
        return i;
    }

    /**
     * Sets the field's value on the builder according to its autofillType and returns true only
     * when a value was set. Type 1 takes the text value and type 4 the long value as a date.
     */
    public static boolean fillValue(FillInfo fillInfo, AutofillFieldSaved autofillFieldSaved, Dataset.Builder builder) {
        AutofillId autofillId = fillInfo.autofillId;
        int i = fillInfo.autofillType;
        if (i == 1) {
            String textValue = autofillFieldSaved.getTextValue();
            // Password-type fields log a fixed mask; other fields log only a length description,
            // never the text.
            AutofillHelper2.logDebug(TAG, "fillDataset, autofillId: " + autofillId + ", autofillEditType: " + StringUtils.editTypeName(fillInfo.autofillEditType) + ", textValue: " + (fillInfo.autofillEditType == 2 ? "******" : PasswordHelper.describeLength(textValue)));
            if (TextUtils.isEmpty(textValue)) {
                AutofillHelper2.logError(TAG, "fillDataset, the value of autofillEditType(" + (StringUtils.editTypeName(fillInfo.autofillEditType) + ") is empty. return false."));
                return false;
            }
            builder.setValue(autofillId, AutofillValue.forText(textValue));
            return true;
        }
        // Type 2 and any type other than 1 or 4 set nothing and return false.
        if (i != 2) {
            if (i != 4) {
                AutofillHelper2.logDebug(TAG, "Invalid autofill type - " + i);
            } else {
                // A null long value leaves the date field unset and falls through to false.
                Long l = autofillFieldSaved.longValue;
                if (l != null) {
                    builder.setValue(autofillId, AutofillValue.forDate(l.longValue()));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int describeContents() { return 0; }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Keep this write order in step with the Parcel constructor.
        parcel.writeParcelable(this.autofillId, i);
        parcel.writeString(this.domain);
        parcel.writeString(this.title);
        parcel.writeParcelable(this.accountField, i);
        parcel.writeTypedList(this.passwordFields);
    }
}
