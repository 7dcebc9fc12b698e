package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.os.CancellationSignal;
import android.os.ICancellationSignal;
import android.os.Looper;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.IFillCallback;
import android.service.autofill.ISaveCallback;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.content.IntentSender;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.miui.passwords.newautofill.MiuiAutofillService;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The autofill framework's side: another app's page (views in a real activity, reported as that
 * app's activity), the assist structure the framework hands the service, and fill and save
 * requests with callbacks that record the service's answer.
 */
public final class AutofillHost {
    public final Activity activity;
    public final LinearLayout root;

    public AutofillHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
    }

    /** Adds an edit field with the given autofill hint (or none) and input type. */
    public EditText edit(String hint, int inputType) {
        EditText edit = new EditText(activity);
        edit.setInputType(inputType);
        if (hint != null) {
            edit.setAutofillHints(hint);
        }
        root.addView(edit);
        return edit;
    }

    /** The page as the framework reports it to the service: the given app's activity. */
    public AssistStructure structure(String packageName, String activityClass) {
        shadowOf(Looper.getMainLooper()).idle();
        AssistStructure structure = new AssistStructure(activity, true, 0);
        structure.setActivityComponent(new ComponentName(packageName, activityClass));
        return structure;
    }

    private FillContext context(String packageName, String activityClass) {
        View focused = activity.getCurrentFocus();
        return new FillContext(1, structure(packageName, activityClass), (focused != null ? focused : root).getAutofillId());
    }

    /** Sends a fill request for the page and waits for the service's answer (null: no response). */
    public FillResponse fill(MiuiAutofillService service, String packageName, String activityClass, int flags) {
        List<FillContext> contexts = new ArrayList<>();
        contexts.add(context(packageName, activityClass));
        List<Object> answers = new ArrayList<>();
        FillCallback callback = new FillCallback(new IFillCallback.Stub() {
            @Override public void onCancellable(ICancellationSignal signal) { }
            @Override public void onSuccess(FillResponse response) { answers.add(response == null ? "none" : response); }
            @Override public void onFailure(int requestId, CharSequence message) { answers.add("failed " + message); }
        }, 1);
        service.onFillRequest(new FillRequest(1, contexts, new ArrayList<>(), null, flags, null, null), new CancellationSignal(), callback);
        Object answer = await(answers);
        return answer instanceof FillResponse ? (FillResponse) answer : null;
    }

    /** Sends a save request for the page; returns whether the service answered it. */
    public boolean save(MiuiAutofillService service, String packageName, String activityClass) throws ReflectiveOperationException {
        ArrayList<FillContext> contexts = new ArrayList<>();
        contexts.add(context(packageName, activityClass));
        List<Object> answers = new ArrayList<>();
        Constructor<SaveCallback> constructor = SaveCallback.class.getDeclaredConstructor(ISaveCallback.class);
        constructor.setAccessible(true);
        SaveCallback callback = constructor.newInstance(new ISaveCallback.Stub() {
            @Override public void onSuccess(IntentSender sender) { answers.add("saved"); }
            @Override public void onFailure(CharSequence message) { answers.add("failed " + message); }
        });
        service.onSaveRequest(new SaveRequest(contexts, null, new ArrayList<>()), callback);
        shadowOf(Looper.getMainLooper()).idle();
        return "saved".equals(answers.isEmpty() ? null : answers.get(0));
    }

    /** Runs the main looper until the background work has posted an answer (at most 5 s). */
    static Object await(List<Object> answers) {
        for (int i = 0; i < 250 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (answers.isEmpty()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        if (answers.isEmpty()) {
            throw new AssertionError("the service never answered");
        }
        return answers.get(0);
    }
}
