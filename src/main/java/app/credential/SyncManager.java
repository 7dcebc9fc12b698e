/*
 * Serves several unrelated roles, chosen by kind, that share six untyped fields cast to whatever
 * that role stored. Kind 0 tracks credential changes: onChange counts them per ChangeType, flags
 * each CredentialType and restarts one delayed main-thread task, while reset clears all of it
 * under the same lock. Kind 1 holds an HTTP request built from a PasswordSaveManager; toBuilder
 * turns it back into a builder, and toString prints it with some header values masked. Kind 3
 * holds a debug receiver. Any other kind holds resource id tables that getTintForResource
 * searches. Static helpers build tint lists, progress drawables and entry counts.
 */
package app.credential;

import C4.r_2;
import C4.t_2;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

import app.debug.DebugModeReceiver;

import autofill2.PasswordSaveManager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.ui.activity.passkey.PasskeyDisplayInfo;

import app.ui.animation.TaskRunner;

import app.credential4.CredentialDataManager2;

import app.password.detail.PasswordListCallback;
import app.password.detail.PasswordListLoadCallback;

import app.wifi.ListCallback;

import app.callback.HoldingReference;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import security2.SecurityAnalyzer;

import m.E0_2;
import m.p_2;
import m.y0_2;

@SuppressWarnings("unchecked")
public final class SyncManager {
    // 0: credential change tracker, 1: HTTP request, 3: debug receiver holder, otherwise tint resource id tables
    public final int kind;
    /**
     * Which object each field holds depends on the constructor that ran, so every cast below is
     * only valid for matching kinds.
     */
    public Object urlOrResIds;
    public Object handlerOrTags;
    public Object headersOrChangeCounts;
    public Object methodOrCounts;
    public Object contextOrHeaders;
    /**
     * For kind 0 this is the scheduled TaskRunner, or null when nothing is pending.
     */
    public Object pendingTask;

    /**
     * Copies url, method, built headers, body and tags out of the builder; fails fast when no url
     * was set.
     */
    public SyncManager(PasswordSaveManager builder) {
        this.kind = 1;
        HttpUrl url = (HttpUrl) builder.url;
        if (url == null) {
            throw new IllegalStateException("url == null");
        } else {
            this.urlOrResIds = url;
            this.methodOrCounts = (String) builder.method;
            this.headersOrChangeCounts = ((Headers.Builder) builder.headers).build();
            this.contextOrHeaders = (RequestBody) builder.body;
            this.handlerOrTags = t_2.D((Map) builder.tags);
        }
    }

    /**
     * Kind 3 keeps a "0" string and a debug receiver bound to this instance; every other kind,
     * including 0 and 1, gets the id tables.
     */
    public SyncManager(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 3:
                this.headersOrChangeCounts = String.valueOf(0);
                this.pendingTask = new DebugModeReceiver(9, this);
                return;
            default:
                this.urlOrResIds = new int[]{2131230880, 2131230878, 2131230804};
                this.methodOrCounts = new int[]{2131230828, 2131230863, 2131230835, 2131230830, 2131230831, 2131230834, 2131230833};
                this.headersOrChangeCounts = new int[]{2131230877, 2131230879, 2131230821, 2131230873, 2131230874, 2131230875, 2131230876};
                this.contextOrHeaders = new int[]{2131230853, 2131230819, 2131230852};
                this.handlerOrTags = new int[]{2131230871, 2131230881};
                this.pendingTask = new int[]{2131230807, 2131230813, 2131230808, 2131230814};
        }
    }

    /**
     * Builds a change tracker with all counts at 0 and all type flags false, the same state reset
     * restores.
     */
    public SyncManager(Context context, HashMap typeMap) {
        this.kind = 0;
        // Bound to the main looper, so the delayed task runs on the main thread whatever thread
        // reported the change.
        this.handlerOrTags = new Handler(Looper.getMainLooper());
        this.methodOrCounts = new HashMap();
        this.headersOrChangeCounts = new HashMap();
        // Held weakly so the tracker does not keep the context alive.
        this.contextOrHeaders = new WeakReference(context);
        // The HashMap copy constructor means later edits to the caller's map do not change how ids
        // map to types.
        this.urlOrResIds = new HashMap(typeMap);
        CredentialType[] credentialTypes = CredentialType.values();

        int count = credentialTypes.length;

        int next;
        for (int index = 0; index < count; index = next) {
            CredentialType type = credentialTypes[index];
            next = index + 1;
            ((HashMap) this.methodOrCounts).put(type, false);
        }

        ChangeType[] changeTypes = ChangeType.values();
        count = changeTypes.length;

        for (int index = 0; index < count; index = next) {
            ChangeType changeType = changeTypes[index];
            next = index + 1;
            ((HashMap) this.headersOrChangeCounts).put(changeType, 0);
        }

    }

    /**
     * Shares the lock of the synchronized onChange, so a reset cannot interleave with a count
     * update; dropping pendingTask does not cancel a task already posted.
     */
    public static void reset(SyncManager manager) {
        synchronized (manager) {
            ChangeType[] changeTypes = ChangeType.values();
            int count = changeTypes.length;

            int next;
            for (int index = 0; index < count; index = next) {
                ChangeType changeType = changeTypes[index];
                next = index + 1;
                ((HashMap) manager.headersOrChangeCounts).put(changeType, 0);
            }

            CredentialType[] credentialTypes = CredentialType.values();
            count = credentialTypes.length;

            for (int index = 0; index < count; index = next) {
                CredentialType type = credentialTypes[index];
                next = index + 1;
                ((HashMap) manager.methodOrCounts).put(type, false);
            }

            manager.pendingTask = null;
        }
    }

    /**
     * Linear scan that returns false for an empty array.
     */
    public static boolean containsId(int[] ids, int id) {
        int count = ids.length;

        int next;
        for (int index = 0; index < count; index = next) {
            int candidate = ids[index];
            next = index + 1;
            if (candidate == id) {
                return true;
            }
        }

        return false;
    }

    /**
     * ColorStateList uses the first state set that matches, so the order of the four entries
     * decides priority; the last entry keeps baseColor unchanged.
     */
    public static ColorStateList createTintList(Context context, int baseColor) {
        int highlightColor = E0_2.c(context, 2130969041);
        return new ColorStateList(new int[][]{E0_2.b, E0_2.d, E0_2.c, E0_2.f_3}, new int[]{E0_2.b(context, 2130969035), F.a.b(highlightColor, baseColor), F.a.b(highlightColor, baseColor), baseColor});
    }

    /**
     * Counts passwords plus passkeys that have no linked password. For example, 3 passwords and 2
     * passkeys, one of them linked, give "3" + 1 = "4". Either list may be null, and two nulls
     * give "0".
     */
    public static String countEntries(List passwords, List passkeys) {
        String result;
        if (passwords == null && passkeys == null) {
            result = String.valueOf(0);
        } else if (passwords == null) {
            result = String.valueOf(passkeys.size());
        } else if (passkeys == null) {
            result = String.valueOf(passwords.size());
        } else {
            int size = passwords.size();
            Iterator iterator = passkeys.iterator();

            int total;
            // Within each step size becomes total, plus one for an unlinked passkey, and then
            // total takes that value.
            for (total = size; iterator.hasNext(); total = size) {
                size = total;
                // Passkeys not linked to a password count on their own
                if (((PasskeyDisplayInfo) iterator.next()).passwordInfo == null) {
                    size = total + 1;
                }
            }

            result = String.valueOf(total);
        }

        return result;
    }

    /**
     * Builds a three-layer drawable from two resources, each reused directly when it is already a
     * bitmap of exactly size by size pixels, and otherwise drawn into a new ARGB_8888 bitmap of
     * that size.
     */
    public static LayerDrawable createProgressDrawable(y0_2 resourceManager, Context context, int sizeRes) {
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        Drawable background = resourceManager.c(context, 2131230867);
        Drawable secondary = resourceManager.c(context, 2131230868);
        BitmapDrawable backgroundLayer;
        BitmapDrawable progressLayer;
        // The progress layer always wraps the same bitmap as the background layer, so the two
        // differ only in tiling.
        if (background instanceof BitmapDrawable && background.getIntrinsicWidth() == size && background.getIntrinsicHeight() == size) {
            backgroundLayer = (BitmapDrawable) background;
            progressLayer = new BitmapDrawable(backgroundLayer.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            background.setBounds(0, 0, size, size);
            background.draw(canvas);
            backgroundLayer = new BitmapDrawable(bitmap);
            progressLayer = new BitmapDrawable(bitmap);
        }

        // Repeating horizontally lets a narrower progress layer show whole copies of the image
        // instead of a stretched one.
        progressLayer.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondaryLayer;
        if (secondary instanceof BitmapDrawable && secondary.getIntrinsicWidth() == size && secondary.getIntrinsicHeight() == size) {
            secondaryLayer = (BitmapDrawable) secondary;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            secondary.setBounds(0, 0, size, size);
            secondary.draw(canvas);
            secondaryLayer = new BitmapDrawable(bitmap);
        }

        // The standard background, secondaryProgress and progress ids let a progress-style view
        // find each layer by role.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{backgroundLayer, secondaryLayer, progressLayer});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.secondaryProgress);
        layers.setId(2, android.R.id.progress);
        return layers;
    }

    /**
     * mutate() keeps the filter off other drawables that share this one's constant state; a null
     * mode falls back to p_2.b.
     */
    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        drawable.mutate().setColorFilter(p_2.c(color, mode == null ? p_2.b : mode));
    }

    /**
     * Maps a drawable resource id to its tint, or null when no rule covers it. The table lookups
     * cast fields to int[], so only instances built by the int constructor with a kind other than
     * 3 may call this.
     */
    public ColorStateList getTintForResource(Context context, int resId) {
        ColorStateList tint;
        if (resId == 2131230824) {
            tint = C.c_2.b(context, 2131099669);
        } else if (resId == 2131230870) {
            tint = C.c_2.b(context, 2131099672);
        } else if (resId == 2131230869) {
            tint = E0_2.d(context, 2130969106);
            // A stateful themed list keeps its own colours for the first and default states and
            // gets the themed colour in between; otherwise all three colours come from the theme.
            if (tint != null && tint.isStateful()) {
                tint = new ColorStateList(new int[][]{E0_2.b, E0_2.e, E0_2.f_3}, new int[]{tint.getColorForState(E0_2.b, 0), E0_2.c(context, 2130969040), tint.getDefaultColor()});
            } else {
                tint = new ColorStateList(new int[][]{E0_2.b, E0_2.e, E0_2.f_3}, new int[]{E0_2.b(context, 2130969106), E0_2.c(context, 2130969040), E0_2.c(context, 2130969106)});
            }
        } else {
            if (resId == 2131230812) {
                return createTintList(context, E0_2.c(context, 2130969035));
            }

            if (resId == 2131230806) {
                return createTintList(context, 0);
            }

            if (resId == 2131230811) {
                return createTintList(context, E0_2.c(context, 2130969033));
            }

            // Explicit ids are tested before the tables, so an id listed in both places gets the
            // explicit tint.
            if (resId != 2131230865 && resId != 2131230866) {
                if (containsId((int[]) this.methodOrCounts, resId)) {
                    tint = E0_2.d(context, 2130969042);
                } else if (containsId((int[]) this.handlerOrTags, resId)) {
                    tint = C.c_2.b(context, 2131099668);
                } else if (containsId((int[]) this.pendingTask, resId)) {
                    tint = C.c_2.b(context, 2131099667);
                } else if (resId == 2131230862) {
                    tint = C.c_2.b(context, 2131099670);
                } else {
                    tint = null;
                }
            } else {
                tint = C.c_2.b(context, 2131099671);
            }
        }

        return tint;
    }

    /**
     * Reverses the request constructor. Empty tags leave the builder with the shared r_2.a value,
     * while non-empty tags get a fresh LinkedHashMap so edits through the builder do not reach
     * this request.
     */
    public PasswordSaveManager toBuilder() {
        PasswordSaveManager builder = new PasswordSaveManager(3, false);
        Object tags = r_2.a;
        builder.tags = tags;
        builder.url = (HttpUrl) this.urlOrResIds;
        builder.method = (String) this.methodOrCounts;
        builder.body = (RequestBody) this.contextOrHeaders;
        Map currentTags = (Map) this.handlerOrTags;
        if (!currentTags.isEmpty()) {
            tags = new LinkedHashMap(currentTags);
        }

        builder.tags = tags;
        // A new builder from the headers lets the caller add or remove headers without changing
        // this request's Headers.
        builder.headers = ((Headers) this.headersOrChangeCounts).newBuilder();
        return builder;
    }

    /**
     * Calls unregister first, then starts passkey and Wi-Fi loads with callbacks bound to this,
     * then account detection.
     */
    public void register() {
        this.unregister();
        CredentialDataManager2 dataManager = CredentialDataManager2.instance;
        dataManager.refreshPasskeys(PasswordsApp.appContext, new PasswordListLoadCallback(1, this));
        dataManager.refreshWifi(PasswordsApp.appContext, new ListCallback(1, this));
        this.refreshAccount();
    }

    /**
     * Starts security detection with a callback that holds this instance.
     */
    public void refreshAccount() {
        SecurityAnalyzer.getInstance(PasswordsApp.appContext).startDetection(new HoldingReference(18, this));
    }

    /**
     * Requests a password list refresh with a callback bound to this instance.
     */
    public void unregister() {
        CredentialDataManager2.instance.refreshPasswords(PasswordsApp.appContext, new PasswordListCallback(1, this));
    }

    /**
     * Counts one credential change and schedules processing 10 s later. URIs with a "sync" path
     * segment are skipped, while a null URI is still counted.
     */
    public synchronized void onChange(Uri uri, int typeId, ChangeType changeType) {
        if (uri != null) {
            List segments = uri.getPathSegments();
            if (segments != null && !segments.isEmpty()) {
                Iterator iterator = segments.iterator();

                while (iterator.hasNext()) {
                    if ("sync".equals((String) iterator.next())) {
                        return;
                    }
                }
            }
        }
        // The id is boxed to an Integer key, so ids missing from the constructor map give null and
        // the change is dropped.
        CredentialType type = (CredentialType) ((HashMap) this.urlOrResIds).get(typeId);
        if (type != null) {
            if (type == CredentialType.OTHER) {
                return;
            }

            // A change type with no entry starts from 0 instead of failing on unboxing.
            Integer current = (Integer) ((HashMap) this.headersOrChangeCounts).get(changeType);
            int count = 0;
            if (current != null) {
                count = current;
            }

            ((HashMap) this.headersOrChangeCounts).put(changeType, count + 1);
            ((HashMap) this.methodOrCounts).put(type, true);
            // Restart the delayed task so a burst of changes is handled once
            TaskRunner pending = (TaskRunner) this.pendingTask;
            Handler handler = (Handler) this.handlerOrTags;
            if (pending != null) {
                handler.removeCallbacks(pending);
            }

            // Each call replaces the pending task, so the task runs once, 10 s after the last
            // change. For example, three updates 2 s apart leave UPDATE at 3 and one run about 14
            // s after the first.
            TaskRunner task = new TaskRunner(2, this);
            this.pendingTask = task;
            handler.postDelayed(task, 10000L);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                Headers headers = (Headers) this.headersOrChangeCounts;
                StringBuilder builder = new StringBuilder(32);
                builder.append("Request{method=");
                builder.append((String) this.methodOrCounts);
                builder.append(", url=");
                builder.append((HttpUrl) this.urlOrResIds);
                // Headers are printed only when there are any, as name:value pairs separated by ",
                // ".
                if (headers.size() != 0) {
                    builder.append(", headers=[");
                    java.util.Iterator iterator = headers.iterator();

                    for (int index = 0; iterator.hasNext(); ++index) {
                        Object next = iterator.next();
                        if (index < 0) {
                            throw new ArithmeticException("Index overflow has happened.");
                        }

                        kotlin.Pair entry = (kotlin.Pair) next;
                        String name = (String) entry.getFirst();
                        String value = (String) entry.getSecond();
                        if (index > 0) {
                            builder.append(", ");
                        }

                        builder.append(name);
                        builder.append(':');
                        // Names for which W6.c_2.j returns true have their value replaced by a
                        // fixed mask, so it never appears in the output.
                        if (W6.c_2.j(name)) {
                            value = "██";
                        }

                        builder.append(value);
                    }

                    builder.append(']');
                }

                // Tags are added only when non-empty, after the headers and before the closing
                // brace.
                Map tags = (Map) this.handlerOrTags;
                if (!tags.isEmpty()) {
                    builder.append(", tags=");
                    builder.append(tags);
                }

                builder.append('}');
                return builder.toString();
            default:
                return super.toString();
        }
    }
}
