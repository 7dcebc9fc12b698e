/*
 * Shows one saved credential entry on a detail screen, with rows for the password, passkey,
 * one-time code, website and hint, plus security warnings. The entry comes from the arguments
 * bundle. loadPasswordInfo reads it in onCreate and again in onActivityCreated, sets hasUsername,
 * hasPasskey and hasTotp, and starts preprocessing. The bind and update methods then decide row
 * visibility and backgrounds from those flags, from fromSource and from editMode. The edit menu
 * item calls setEditMode(true), which swaps the read-only rows for editable sections;
 * setEditMode(false) hides those sections and rebinds the rows. Row taps either act on a value
 * through FutureCallback.startAction or open delete dialogs through host, and clicks and exposures
 * are reported to StatTrackerManager.
 */
package app.password.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import actionmode.ActionModeHost;
import app.async.AnalyticsEventSink;
import app.async.TaskExecutors;
import app.autofill2.FillResponseBuilder;
import app.cloudconfig.PasswordCloudConfigManager;
import app.cloudrequest.UiUtils;
import app.format.annotations.FutureCallback;
import app.main.ThemedActivity;
import app.stat.StatTrackerManager;
import app.security.PasswordGroups;
import app.state.DualStateViewModel;
import click.RapidClickHandler;
import color.ColorResolver;
import compat.PackageInfoFlags;
import app.credential4.AppInfoUtils;
import app.credential4.OsVersion;
import device.DeviceFlags;
import display.DimensionUtils;
import holder.HoldingReference;
import log.TagLogger;
import logging.FormatLogger;
import mapping.FetchModeMapper;
import app.navigator.NavigationController;
import passwords.support.PasswordsHelper;
import mainhost.MainHost;
import app.totp.TotpHelper;
import viewmodel.ModelProvider;
import com.miui.passwords.info.TotpCaptchaInfo;
import com.miui.passwords.info.TotpConfig;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;
import com.miui.passwords.ui.view.DeletedBtnView;
import com.miui.passwords.ui.view.DetailItemDeleteView;
import com.miui.passwords.ui.view.DetailItemDomainTipView;
import com.miui.passwords.ui.view.DetailItemTotpView;
import com.miui.passwords.ui.view.DetailItemView;
import com.miui.passwords.ui.view.PasswordLabelView;
import com.miui.passwords.ui.view.SecurityLabelTipView;
import com.miui.passwords.ui.view.SecuritySuggestView;

import java.util.HashMap;

public class PasswordDetailFragment extends ThemedActivity implements View.OnClickListener {
  /**
   * Set in onAttach only when the context implements ActionModeHost. Every dialog and startAction
   * call in this class goes through it.
   */
  public ActionModeHost host;
  /**
   * Assigned in the same check as host, so a context that implements ActionModeHost must also
   * implement MainHost, or the cast throws.
   */
  public MainHost mainHost;
  public PasswordDisplayInfo passwordInfo;
  /**
   * Selects the exposure code in onResume and hides the security views while true. It changes only
   * through setEditMode.
   */
  public boolean editMode = false;
  /**
   * Chooses between the two text variants in buildSecurityInfo, and whether the jump control on
   * both security views is visible.
   */
  public boolean jumpEnabled = false;
  public boolean sharedFlag = false;
  public boolean deleteFlag = false;
  /**
   * True when the entry's cipherText is non-empty. It gates the password row in both the read-only
   * and the edit layouts.
   */
  public boolean hasUsername = false;
  public boolean hasPasskey = false;
  /**
   * Holds the result of the TOTP step in loadPasswordInfo: true on a cache hit with a secret,
   * otherwise whatever TotpHelper.refreshCaptcha returned.
   */
  public boolean hasTotp = false;
  /**
   * Replaced in loadPasswordInfo by the "password_item_from" argument, which can be null. Callers
   * go through isFromSecurity, which handles null.
   */
  public String fromSource = "from_all";
  /**
   * While non-null, the edit menu item does nothing and the tap falls through to the home check.
   */
  public ActionMode actionMode;
  public DualStateViewModel viewModel;

  public LinearLayout contentLayout;
  // 抬头
  public PasswordLabelView labelView;
  public DetailItemView nameItemView;
  // 内容
  public LinearLayout usernameLayout;
  public DetailItemView usernameItemView;
  public DetailItemView passkeyItemView;
  public DetailItemTotpView totpCaptchaView;
  public DetailItemView websiteItemView;
  public DetailItemDomainTipView domainTipView;

  public DetailItemView passwordItemView;

  public DetailItemDeleteView deleteItemView;
  public LinearLayout passkeyLayout;
  public DetailItemView passkeyDetailView;

  public LinearLayout totpLayout;
  public DetailItemTotpView detailTotpView;
  public LinearLayout footerLayout;
  public DetailItemView noteItemView;
  public DetailItemDomainTipView secondDomainTipView;
  public SecurityLabelTipView securityLabelView;
  public SecuritySuggestView securitySuggestView;
  public DeletedBtnView deleteButtonView;

  @Override
  public final void onResume() {
    super.onResume();
    StatTrackerManager analyticsHelper = StatTrackerManager.getInstance();
    // The exposure code tells the reader-mode screen apart from the edit-mode screen, so resuming
    // while editing reports the edit exposure again.
    String code = editMode ? "1930.10.0.1.47163" : "1930.10.0.1.47161";
    AnalyticsEventSink eventSink = (AnalyticsEventSink) analyticsHelper.tracker;
    String entryType = (String) analyticsHelper.entryType;
    FormatLogger.debug("recordExpose = %s", "PasswordDetailFragment_Log");
    HashMap map = new HashMap<>();
    map.put("source", fromSource);
    map.put("name", "PasswordDetailFragment_Log");
    // An empty or null entry type from the tracker is reported as "unknown_entry_type", so the key
    // never carries an empty value.
    map.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
    eventSink.recordEvent("expose", code, map);
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu) {
    d0.o().inflate(2131689472, menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == 2131361870) {
      int itemId = item.getItemId();
      long currentTimeMillis = System.currentTimeMillis();
      // The last click time and id are static in RapidClickHandler, so the debounce window is
      // shared with any other code that uses it. Example: a tap at 1000 ms and a second tap on the
      // same item at 1500 ms gives elapsed 500, which is ignored; a tap at 1900 ms gives 900 and
      // passes.
      long elapsed = currentTimeMillis - RapidClickHandler.lastClickTime;
      boolean sameItem = itemId == RapidClickHandler.lastItemId;
      // 忽略 800ms 内对同一菜单项的重复点击
      if (elapsed < 800L && sameItem) {
        // Returning false leaves the debounced tap unconsumed instead of swallowing it.
        return false;
      }
      // The time and id are recorded only after the check passes, so ignored taps do not extend
      // the window.
      RapidClickHandler.lastClickTime = currentTimeMillis;
      RapidClickHandler.lastItemId = itemId;
      if (actionMode == null) {
        d0.L(new PasswordEditModeCallback(this));
        // The edit callback is registered before the views switch, so the editable layout is in
        // place when editing begins.
        setEditMode(true);
        StatTrackerManager.getInstance().recordClick("PasswordDetailFragment", "edit",
            "1930.10.0.1.47162", new PasswordCloudConfigManager(this));
        StatTrackerManager analyticsHelper = StatTrackerManager.getInstance();
        AnalyticsEventSink eventSink = (AnalyticsEventSink) analyticsHelper.tracker;
        String entryType = (String) analyticsHelper.entryType;
        FormatLogger.debug("recordExpose = %s", "PasswordDetailFragment_Log");
        HashMap map = new HashMap<>();
        map.put("source", fromSource);
        map.put("name", "PasswordDetailFragment_Log");
        map.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
        // onResume does not run again when edit mode starts, so the edit-mode exposure is sent
        // here directly with the same payload shape.
        eventSink.recordEvent("expose", "1930.10.0.1.47163", map);
        return true;
      }
    }
    if (item.getItemId() == android.R.id.home) {
      d0().Q();
      return true;
    }
    return false;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(2131558492, container, false);
    setHasOptionsMenu(true);
    UiUtils mAppBarHelper = d0.getActionBar();
    if (mAppBarHelper != null) {
      int osVersion = OsVersion.DEFAULT_VALUE;
      // Devices flagged as collapsible start with the app bar collapsed before it is reset and
      // titled.
      if (DeviceFlags.isCollapsible) {
        mAppBarHelper.setExpanded(false);
      }
      mAppBarHelper.reset();
      mAppBarHelper.setTitle(getString(2131886711));
    }

    contentLayout = contentView.findViewById(2131362048);
    LinearLayout labelLayout = contentView.findViewById(2131362572);
    labelView = contentView.findViewById(2131362573);
    nameItemView = contentView.findViewById(2131362908);
    nameItemView.setOnClickListener(this);

    usernameItemView = contentView.findViewById(2131362565);
    usernameItemView.setOnClickListener(this);
    passkeyItemView = contentView.findViewById(2131362559);

    totpCaptchaView = contentView.findViewById(2131362836);
    totpCaptchaView.setOnClickListener(this);
    websiteItemView = contentView.findViewById(2131362113);
    websiteItemView.setOnClickListener(this);
    domainTipView = contentView.findViewById(2131362115);
    domainTipView.setOnClickListener(this);
    // passwordInfo must already be loaded by onCreate; a null entry throws here. bindViewValues
    // later recomputes this background from the same hint test.
    if (!TextUtils.isEmpty(passwordInfo.passwordHint)) {
      websiteItemView.setBackground(2131232010);
    } else {
      websiteItemView.setBackground(2131232011);
    }


    usernameLayout = contentView.findViewById(2131362570);
    // The edit-only sections start hidden, and only setEditMode(true) reveals them.
    usernameLayout.setVisibility(View.GONE);
    passwordItemView = contentView.findViewById(2131362564);

    deleteItemView = contentView.findViewById(2131362563);
    deleteItemView.setOnClickListener(this);

    passkeyLayout = contentView.findViewById(2131362560);
    passkeyLayout.setVisibility(View.GONE);
    passkeyDetailView = contentView.findViewById(2131362558);

    DetailItemDeleteView passkeyDeleteView = contentView.findViewById(2131362557);
    passkeyDeleteView.setOnClickListener(this);


    totpLayout = contentView.findViewById(2131362837);
    totpLayout.setVisibility(View.GONE);
    detailTotpView = contentView.findViewById(2131362835);
    DetailItemDeleteView totpDeleteView = contentView.findViewById(2131362834);
    totpDeleteView.setOnClickListener(this);


    footerLayout = contentView.findViewById(2131362114);
    footerLayout.setVisibility(View.GONE);
    noteItemView = contentView.findViewById(2131362112);
    secondDomainTipView = contentView.findViewById(2131362111);

    securityLabelView = contentView.findViewById(2131362692);
    securityLabelView.setVisibility(View.GONE);
    // Both security views share listener variant 0, while the delete button uses variant 1.
    securityLabelView.setJumpOnClickListener(new PasswordActionClickListener(this, 0));

    securitySuggestView = contentView.findViewById(2131362697);
    securitySuggestView.setVisibility(View.GONE);
    securitySuggestView.setJumpOnClickListener(new PasswordActionClickListener(this, 0));
    deleteButtonView = contentView.findViewById(2131362085);
    deleteButtonView.setDeleteTextValue(getString(2131886313));
    deleteButtonView.setOnDeletedButtonClickListener(new PasswordActionClickListener(this, 1));
    deleteButtonView.setVisibility(View.GONE);

    // The first binding masks the password (peekPassword true). The security steps run last so
    // that updateSecurityVisibility overrides the visibility set by updateSecurityLabel.
    bindTitleView(editMode);
    updateLabelVisibility();
    bindViewValues(true);
    updateSecurityLabel();
    updateSecuritySuggest();
    updateSecurityVisibility();
    return contentView;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Reloading the arguments re-runs the TOTP cache check and preprocessing, and the full bind
    // sequence follows so the views match the reloaded entry.
    loadPasswordInfo();
    bindTitleView(editMode);
    updateLabelVisibility();
    bindViewValues(true);
    updateSecurityLabel();
    updateSecuritySuggest();
    updateSecurityVisibility();
    // Any action mode still open at this point is finished, so the screen leaves edit mode.
    if (actionMode != null) {
      actionMode.finish();
    }
  }

  @Override
  public final int resolveThemeResId() {
    // The navigator type is stored in themeMode as well as used here. Types 3 and 4 get their own
    // themes, and every other value falls back to the default theme.
    int navigatorType = NavigationController.getNavigatorType(this);
    themeMode = navigatorType;
    if (navigatorType == 3) {
      return 2131952141;
    }
    if (navigatorType == 4) {
      return 2131952152;
    }
    return 2131951988;
  }

  /**
   * Builds the suggestion shown when the screen is opened from security. FetchModeMapper reduces
   * the kind to 1–4. Case 1 uses a fixed drawable; cases 2–4 use the app icon and pick their title
   * and message pair by jumpEnabled. Any other value returns null, which callers treat as "no
   * warning".
   */
  public final PasswordGroups buildSecurityInfo(int passwordKind) {
    Drawable appIcon = passwordInfo.loadIcon();
    switch (FetchModeMapper.map(passwordKind)) {
      case 1:
        Drawable leakIcon = this.getResources().getDrawable(2131230962);
        return new PasswordGroups(leakIcon, getString(2131886722), getString(2131886721), 15);
      case 2:
        if (jumpEnabled) {
          return new PasswordGroups(appIcon, getString(2131886718), getString(2131886717), 15);
        } else {
          return new PasswordGroups(appIcon, getString(2131886720), getString(2131886719), 15);
        }
      case 3:
        if (jumpEnabled) {
          return new PasswordGroups(appIcon, getString(2131886724), getString(2131886723), 15);
        } else {
          return new PasswordGroups(appIcon, getString(2131886726), getString(2131886725), 15);
        }
      case 4:
        if (jumpEnabled) {
          return new PasswordGroups(appIcon, getString(2131886714), getString(2131886713), 15);
        } else {
          return new PasswordGroups(appIcon, getString(2131886716), getString(2131886715), 15);
        }
      default:
        break;
    }
    return null;
  }

  /**
   * Same mapping as buildSecurityInfo, but each case uses a fixed drawable, with cases 3 and 4
   * sharing one. The text is always the pair that buildSecurityInfo uses when jumpEnabled is
   * false.
   */
  public final PasswordGroups buildDetailSecurityInfo(int passwordKind) {
    switch (FetchModeMapper.map(passwordKind)) {
      case 1:
        Drawable detailIcon = this.getResources().getDrawable(2131230962);
        return new PasswordGroups(detailIcon, getString(2131886722), getString(2131886721), 15);
      case 2:
        Drawable detailIcon2 = this.getResources().getDrawable(2131230961);
        return new PasswordGroups(detailIcon2, getString(2131886720), getString(2131886719), 15);
      case 3:
        Drawable detailIcon3 = this.getResources().getDrawable(2131230963);
        return new PasswordGroups(detailIcon3, getString(2131886726), getString(2131886725), 15);
      case 4:
        Drawable detailIcon4 = this.getResources().getDrawable(2131230963);
        return new PasswordGroups(detailIcon4, getString(2131886716), getString(2131886715), 15);
      default:
        break;
    }
    return null;
  }

  public final void loadPasswordInfo() {
    // From API 33 the parcelable is read through the PackageInfoFlags helper; older releases read
    // the "password_item_detail" key directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      passwordInfo = (PasswordDisplayInfo) PackageInfoFlags.getParcelable(f);
    } else {
      passwordInfo = (PasswordDisplayInfo) f.getParcelable("password_item_detail");
    }
    if (passwordInfo != null) {
      hasUsername = !TextUtils.isEmpty(passwordInfo.cipherText);
      hasPasskey = passwordInfo.passkeyInfo != null;
      boolean alwaysUpdate = true;
      // The captcha cache is keyed by accountUuid and stores whole display entries; only their
      // dynamic captcha is reused.
      PasswordDisplayInfo displayInfo = (PasswordDisplayInfo) TotpHelper.captchaCache.get(passwordInfo.accountUuid);
      TotpCaptchaInfo captchaInfo = passwordInfo.totpInfo;
      TotpConfig totpConfig;
      // A secret counts only when totpInfo, its config and a non-empty secret are all present.
      boolean hasSecret = captchaInfo != null && (totpConfig = captchaInfo.config) != null
          && !TextUtils.isEmpty(totpConfig.secret);
      // A cached entry plus a secret reuses the cached code without refreshing, and hasTotp stays
      // true.
      if (displayInfo != null && hasSecret) {
        // 使用缓存中的动态口令
        String dynamicCaptcha = displayInfo.getDynamicCaptcha();
        TotpCaptchaInfo totpInfo = passwordInfo.totpInfo;
        if (totpInfo != null) {
          totpInfo.dynamicCaptcha = dynamicCaptcha;
        }
      } else {
        // A cached entry whose current data has no secret is dropped first. refreshCaptcha then
        // decides hasTotp, and the entry is cached only when that call returns true.
        if (displayInfo != null) {
          TotpHelper.captchaCache.remove(passwordInfo.accountUuid);
        }
        alwaysUpdate = TotpHelper.refreshCaptcha(captchaInfo);
        if (alwaysUpdate) {
          TotpHelper.captchaCache.put(passwordInfo.accountUuid, passwordInfo);
        }
      }
      hasTotp = alwaysUpdate;
    }
    // Bundle.getString returns null when the key is absent, so fromSource can lose its "from_all"
    // default here.
    fromSource = f.getString("password_item_from");
    PasswordPreprocessor processor = PasswordPreprocessor.getInstance(requireContext());
    AnalyticsEventSink callback = new AnalyticsEventSink(12, this);
    if (passwordInfo == null) {
      TagLogger.i("PasswordPreprocessor", "passwordDisplayInfo is null, skip update");
    } else if (passwordInfo.version == 2) {
      passwordInfo.modifyConfig.enabled = false;
      PasswordPreprocessor.notifyPreprocessComplete(callback, passwordInfo);
    } else {
      TaskExecutors.getInstance().execute(new PasswordPreprocessTask(processor, passwordInfo, callback));
    }
  }

  public final boolean isFromSecurity() {
    // The emptiness check runs first, so a null fromSource yields false instead of throwing on
    // equals.
    return !TextUtils.isEmpty(fromSource) && fromSource.equals("from_security");
  }

  /**
   * Picks the dialog message and the event name in priority order: passkey first, then TOTP, then
   * plain. skeletonExtend only matters in the plain case, where it renames the event to "delete".
   * Example: with both hasPasskey and hasTotp true, the name is "delete_password_and_passkey".
   */
  public final void showDeleteDialog(boolean skeletonExtend) {
    Context passwordContext = requireContext();
    miuix.appcompat.app.k_2 builder = new miuix.appcompat.app.k_2(passwordContext, 2131951627);
    String extraData = "delete_password";
    if (hasPasskey) {
      builder.w(2131886320);
      extraData = "delete_password_and_passkey";
    } else if (hasTotp) {
      builder.w(2131886321);
      extraData = "delete_password_and_totp";
    } else {
      builder.w(2131886323);
      if (skeletonExtend) {
        extraData = "delete";
      }
    }
    // 显示弹窗时上报曝光数据
    trackExpose(extraData);
    builder.i(2131886322);
    builder.e();
    builder.f();
    builder.g();
    // Both buttons receive the same event name; PasswordDeleteListener variant 3 handles the
    // positive button and variant 0 the other.
    builder.s(2131886332, new PasswordDeleteListener(this, extraData, 3));
    builder.l(2131886331, new PasswordDeleteListener(this, extraData, 0));
    host.setMenu(builder.a());
  }

  public final void trackClick(String name) {
    StatTrackerManager.getInstance().recordClick(
        "PasswordDetailFragment_Log",
        name,
        "1930.10.0.1.47164",
        new PasswordsHelper(this));
  }

  /**
   * Reports under a caller-supplied category, with a different event code from trackClick.
   */
  public final void trackEvent(String category, String name) {
    StatTrackerManager.getInstance().recordClick(category, name,
        "1930.10.1.1.47166", new HoldingReference(12, this));
  }

  /**
   * Same payload shape as the onResume exposure, but with the caller's name and a separate
   * exposure code.
   */
  public final void trackExpose(String name) {
    StatTrackerManager analyticsHelper = StatTrackerManager.getInstance();
    AnalyticsEventSink eventSink = (AnalyticsEventSink) analyticsHelper.tracker;
    String entryType = (String) analyticsHelper.entryType;
    FormatLogger.debug("recordExpose = %s", name);
    HashMap map = new HashMap<>();
    map.put("source", fromSource);
    map.put("name", name);
    map.put("entryType", TextUtils.isEmpty(entryType) ? "unknown_entry_type" : entryType);
    eventSink.recordEvent("expose", "1930.10.1.1.47165", map);
  }

  /**
   * Entering edit mode hides the read-only rows and shows the editable sections filled from
   * passwordInfo. Leaving it hides the keyboard and those sections, then rebinds the rows. Either
   * way, the security views are refreshed last.
   */
  public final void setEditMode(boolean editMode) {
    this.editMode = editMode;
    bindTitleView(editMode);
    updateLabelVisibility();
    nameItemView.setEditMode(editMode);
    if (editMode) {
      usernameItemView.setVisibility(View.GONE);
      passkeyItemView.setVisibility(View.GONE);
      totpCaptchaView.setViewVisibility(View.GONE);
      websiteItemView.setVisibility(View.GONE);
      domainTipView.setVisibility(View.GONE);
      // The label is forced visible here, which matches updateLabelVisibility for the
      // from-security case while editing.
      labelView.setVisibility(View.VISIBLE);
      deleteButtonView.setVisibility(View.VISIBLE);
      nameItemView.setEnabled(false);
      // In edit mode, passwordItemView holds the password. The delete row beside it appears only
      // when a passkey exists too.
      if (hasUsername) {
        usernameLayout.setVisibility(View.VISIBLE);
        passwordItemView.setSummary(passwordInfo.getPassword());
        passwordItemView.setOriginalTextValue(passwordInfo.getPassword());
        passwordItemView.setEditMode(true);
        passwordItemView.editText.setInputType(528529);
        if (hasPasskey) {
          deleteItemView.setVisibility(View.VISIBLE);
        } else {
          deleteItemView.setVisibility(View.GONE);
        }
      } else {
        usernameLayout.setVisibility(View.GONE);
      }
      if (hasPasskey) {
        passkeyLayout.setVisibility(View.VISIBLE);
        PasskeyDisplayInfo passkeyInfo = passwordInfo.passkeyInfo;
        // A missing passkey info passes -1 to formatDate instead of a creation time.
        passkeyDetailView.setSummary(getString(2131886708,
            FillResponseBuilder.formatDate(passkeyInfo == null ? -1L : passkeyInfo.creationTime)));
      } else {
        passkeyLayout.setVisibility(View.GONE);
      }
      if (hasTotp) {
        totpLayout.setVisibility(View.VISIBLE);
        detailTotpView.setCaptchaContent(passwordInfo.getFormattedTotp());
        detailTotpView.setViewVisibility(View.VISIBLE);
        detailTotpView.setPasswordDisplayInfo(passwordInfo);
      } else {
        totpLayout.setVisibility(View.GONE);
        detailTotpView.setViewVisibility(View.GONE);
      }

      // The note and hint rows in the footer become editable, pre-filled with the url and the
      // password hint.
      footerLayout.setVisibility(View.VISIBLE);
      noteItemView.setSummary(passwordInfo.url);
      noteItemView.setEditMode(true);
      secondDomainTipView.setSummary(passwordInfo.passwordHint);
      secondDomainTipView.setEditMode(true);
    } else {
      // The keyboard is hidden only while the fragment is attached and has a view, because the
      // window token comes from that view.
      if (getActivity() != null) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
            getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && this.getView() != null) {
          //隐藏输入法
          inputMethodManager.hideSoftInputFromWindow(this.getView().getWindowToken(), 0);
        }
      }
      usernameLayout.setVisibility(View.GONE);
      passkeyLayout.setVisibility(View.GONE);
      totpLayout.setVisibility(View.GONE);
      footerLayout.setVisibility(View.GONE);
      deleteButtonView.setVisibility(View.GONE);
      // Passing false writes the password unmasked into the read-only row, unlike the masked first
      // binding.
      bindViewValues(false);
    }
    // Runs in both branches so the security views hide on entering edit mode and return on leaving
    // it.
    updateSecurityVisibility();
  }

  /**
   * Fills the read-only rows. With peekPassword true the row shows a mask and keeps the real
   * password as its original value; with false it shows the password itself. Passkey and TOTP rows
   * stay hidden when the screen was opened from security.
   */
  public final void bindViewValues(boolean peekPassword) {
    // 账户内容
    nameItemView.setTitle(getString(2131886155));
    nameItemView.setSummary(passwordInfo.buildSummary());
    nameItemView.setEditMode(false);
    nameItemView.setEnabled(true);
    nameItemView.setHintTextColor(ColorResolver.getColor(requireContext(), 2131101887));
    if (hasUsername) {
      if (peekPassword) {
        usernameItemView.setSummary(AppInfoUtils.getMaskedPassword());
        usernameItemView.setOriginalTextValue(passwordInfo.getPassword());
      } else {
        usernameItemView.setSummary(passwordInfo.getPassword());
      }
      usernameItemView.setVisibility(View.VISIBLE);
      usernameItemView.setHintTextColor(ColorResolver.getColor(requireContext(), 2131101887));
    } else {
      usernameItemView.setVisibility(View.GONE);
    }
    if (!isFromSecurity() && hasPasskey) {
      passkeyItemView.setVisibility(View.VISIBLE);
      PasskeyDisplayInfo passkeyInfo = passwordInfo.passkeyInfo;
      passkeyItemView.setSummary(getString(2131886708,
          FillResponseBuilder.formatDate(passkeyInfo == null ? -1L : passkeyInfo.creationTime)));
    } else {
      passkeyItemView.setVisibility(View.GONE);
    }
    if (!isFromSecurity() && hasTotp) {
      totpCaptchaView.setViewVisibility(View.VISIBLE);
      totpCaptchaView.setCaptchaContent(passwordInfo.getFormattedTotp());
      totpCaptchaView.setPasswordDisplayInfo(passwordInfo);
    } else {
      totpCaptchaView.setViewVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(passwordInfo.url)) {
      websiteItemView.setVisibility(View.VISIBLE);
      websiteItemView.setSummary(passwordInfo.url);
    } else {
      websiteItemView.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(passwordInfo.passwordHint)) {
      domainTipView.setVisibility(View.VISIBLE);
      domainTipView.setEditMode(false);
      domainTipView.setSummary(passwordInfo.passwordHint);
    } else {
      domainTipView.setVisibility(View.GONE);
    }
    if (isFromSecurity()) {
      nameItemView.setBackground(2131232012);
    } else {
      websiteItemView.setBackground(2131232010);
    }
    // Precedence groups this as hasPasskey || (!isFromSecurity() && hasTotp) || hint || url. So a
    // TOTP alone does not change this background when the screen is opened from security, where
    // the TOTP row is hidden.
    if (hasPasskey || !isFromSecurity() && hasTotp
        || !TextUtils.isEmpty(passwordInfo.passwordHint)
        || !TextUtils.isEmpty(passwordInfo.url)) {
      usernameItemView.setBackground(2131232010);
    } else {
      usernameItemView.setBackground(2131232011);
    }
    if (TextUtils.isEmpty(passwordInfo.passwordHint) && TextUtils.isEmpty(passwordInfo.url)) {
      totpCaptchaView.setBackground(2131232011);
    } else {
      totpCaptchaView.setBackground(2131232010);
    }
    // This last assignment settles websiteItemView's background from the hint alone, whatever the
    // branch above chose.
    if (!TextUtils.isEmpty(passwordInfo.passwordHint)) {
      websiteItemView.setBackground(2131232010);
    } else {
      websiteItemView.setBackground(2131232011);
    }
  }

  /**
   * A null label becomes an empty title. The summary formats lastModifiedTime into a string
   * resource.
   */
  public final void bindTitleView(boolean edit) {
    String label = passwordInfo.label;
    labelView.setTitle(label == null ? "" : label);
    labelView.setSummary(getString(2131886707,
        FillResponseBuilder.formatDate(passwordInfo.lastModifiedTime)));
    Drawable appIcon = passwordInfo.loadIcon();
    labelView.setIcon(appIcon);
    labelView.setEditMode(edit);
    labelView.setHintTextColor(ColorResolver.getColor(requireContext(), 2131101887));
  }

  /**
   * From security, the label appears only while editing; from any other source it always shows.
   */
  public final void updateLabelVisibility() {
    if (isFromSecurity()) {
      if (editMode) {
        labelView.setVisibility(View.VISIBLE);
      } else {
        labelView.setVisibility(View.GONE);
      }
    } else {
      labelView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A null result leaves the view untouched. Its visibility is decided separately by
   * updateSecurityVisibility.
   */
  public final void updateSecuritySuggest() {
    PasswordGroups passwordGroups = buildSecurityInfo(passwordInfo.getPasswordKind());
    if (passwordGroups != null) {
      securitySuggestView.setAppIcon((Drawable) passwordGroups.icon);
      securitySuggestView.setSecurityTitle((String) passwordGroups.title);
      securitySuggestView.setSecurityMessage((String) passwordGroups.message);
      securitySuggestView.setJumpVisibility(jumpEnabled ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * The visibility set here is provisional, because updateSecurityVisibility runs afterwards in
   * each bind sequence and sets it again.
   */
  public final void updateSecurityLabel() {
    PasswordGroups passwordGroups = buildDetailSecurityInfo(passwordInfo.getPasswordKind());
    if (passwordGroups != null) {
      securityLabelView.setVisibility(View.VISIBLE);
      securityLabelView.setJumpVisibility(jumpEnabled ? View.VISIBLE : View.GONE);
      securityLabelView.setSecurityIcon((Drawable) passwordGroups.icon);
      securityLabelView.setSecurityTitle((String) passwordGroups.title);
      securityLabelView.setSecurityMessage((String) passwordGroups.message);
    } else {
      securityLabelView.setVisibility(View.GONE);
    }
  }


  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    // Dispatches on the view id that was clicked. Value rows act through
    // FutureCallback.startAction, and delete rows open dialogs through host.
    switch (v.getId()) {
      case 2131362113: {
        String website = passwordInfo.url;
        // An empty url does nothing.
        if (!TextUtils.isEmpty(website)) {
          FutureCallback.startAction(requireContext(), website, website,
              getString(2131886701), host);
        }
        break;
      }
      case 2131362557: {
        Context passwordContext = requireContext();
        miuix.appcompat.app.k_2 builder = new miuix.appcompat.app.k_2(passwordContext, 2131951627);
        builder.w(2131886326);
        builder.i(2131886322);
        builder.e();
        builder.f();
        builder.g();
        // The passkey dialog uses PasskeyTotpDeleteListener variants 1 and 2; the TOTP dialog
        // further down uses 3 and 4.
        builder.s(2131886332, new PasskeyTotpDeleteListener(this, 1));
        builder.l(2131886331, new PasskeyTotpDeleteListener(this, 2));
        host.setMenu(builder.a());
        trackClick("delete_passkey");
        trackExpose("delete_passkey");
        break;
      }
      case 2131362563: {
        String extraData = "delete_password";
        trackClick("delete_password");
        // Without passkey info, showDeleteDialog(false) picks the message and reports the
        // exposure. The passkey branch below reports no exposure.
        if (passwordInfo.passkeyInfo == null) {
          showDeleteDialog(false);
          break;
        }
        Context passwordContext = requireContext();
        miuix.appcompat.app.k_2 builder = new miuix.appcompat.app.k_2(passwordContext, 2131951627);
        // Here only TOTP changes the message; with no TOTP the event name stays "delete_password".
        if (hasTotp) {
          builder.w(2131886321);
          extraData = "delete_password_and_totp";
        } else {
          builder.w(2131886323);
        }
        builder.i(2131886322);
        builder.e();
        builder.f();
        builder.g();
        builder.s(2131886332, new PasswordDeleteListener(this, extraData, 1));
        builder.l(2131886331, new PasswordDeleteListener(this, extraData, 2));
        host.setMenu(builder.a());
        break;
      }
      // Tapping replaces the masked summary with the real password before acting on it.
      case 2131362565: {
        // start action
        usernameItemView.setSummary(passwordInfo.getPassword());
        String password = passwordInfo.getPassword();
        FutureCallback.startAction(requireContext(), password, password,
            getString(2131886702), host);
        break;
      }
      case 2131362834: {
        Context totpContext = requireContext();
        miuix.appcompat.app.k_2 totpBuilder = new miuix.appcompat.app.k_2(totpContext, 2131951627);
        totpBuilder.w(2131886328);
        totpBuilder.i(2131886327);
        totpBuilder.e();
        totpBuilder.f();
        totpBuilder.g();
        totpBuilder.s(2131886332, new PasskeyTotpDeleteListener(this, 3));
        totpBuilder.l(2131886331, new PasskeyTotpDeleteListener(this, 4));
        host.setMenu(totpBuilder.a());
        trackClick("delete_totp");
        trackExpose("delete_totp");
        break;
      }
      case 2131362836: {
        // The formatted one-time code is passed as both values.
        String dynamic = passwordInfo.getFormattedTotp();
        FutureCallback.startAction(requireContext(), dynamic,
                dynamic, getString(2131886280), host);
        break;
      }
      case 2131362908: {
        // The name row acts on the email field, not on the title it displays.
        String email = passwordInfo.email;
        FutureCallback.startAction(requireContext(), email, email,
            getString(2131886703), host);
        break;
      }
      default:
        break;
    }
  }

  /**
   * From security, the suggestion shows outside edit mode only when buildSecurityInfo yields a
   * result; otherwise it keeps its current visibility, and the label is hidden. From other
   * sources, the label follows the same rule with buildDetailSecurityInfo, and the suggestion is
   * hidden.
   */
  public final void updateSecurityVisibility() {
    if (isFromSecurity()) {
      PasswordGroups security = buildSecurityInfo(passwordInfo.getPasswordKind());
      if (security != null) {
        securitySuggestView.setVisibility(editMode ? View.GONE : View.VISIBLE);
      }
      securityLabelView.setVisibility(View.GONE);
    } else {
      PasswordGroups passwordGroups = buildDetailSecurityInfo(passwordInfo.getPasswordKind());
      if (passwordGroups != null) {
        securityLabelView.setVisibility(editMode ? View.GONE : View.VISIBLE);
      } else {
        securityLabelView.setVisibility(View.GONE);
      }
      securitySuggestView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void s(int start) {
    super.s(start);
    Context context = this.getContext();
    View view = contentLayout;
    if (view != null) {
      int scale = DimensionUtils.scale;
      int newStart = (int) (12 * context.getResources().getDisplayMetrics().density + start);
      ViewGroup.MarginLayoutParams params =
          (FrameLayout.LayoutParams) view.getLayoutParams();
      params.setMargins(newStart, 0, newStart, 0);
      view.setLayoutParams(params);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ActionModeHost) {
      host = (ActionModeHost) context;
      mainHost = (MainHost) context;
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme is resolved before the entry is loaded and the view model is fetched.
    int themeResId = resolveThemeResId();
    d0.F = themeResId;
    loadPasswordInfo();
    viewModel = (DualStateViewModel) new ModelProvider(getContext()).get(DualStateViewModel.class);
  }
}
