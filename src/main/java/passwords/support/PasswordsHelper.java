/*
 * Gathers many unrelated helpers and callbacks in one class, each working on the single target
 * object whose type the chosen constructor fixes. The Base64-key constructor makes an AES-CBC
 * coder that exchanges Base64 text, and the request-caller hooks use it. The no-argument
 * constructor gives the one-slot queue that getOaid waits on. Other methods cast target to a menu
 * host, connection call, model initializer array, credential sender, recycler view or material
 * token and act on it.
 */
package passwords.support;

import account.TokenHolder;

import actionmenu.MenuHost;

import analytics.ExceptionUtils;
import analytics.ServiceCaller;

import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.J_2;
import androidx.lifecycle.P_2;
import androidx.lifecycle.T_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.i0_2;
import androidx.recyclerview.widget.m0_2;
import androidx.viewpager2.widget.ViewPager2;

import animation.ItemHolderInfo;

import app.config.HttpUtil;
import app.credential.task.ResultCallback;
import app.feature.AppPrefs;
import app.talvonia.leak.ReportFiller;
import app.password.detail.PasswordDetailFragment;
import app.preference.card.CardListener;
import app.preference.card.PasswordJumpType;
import app.registry.HandlerRegistry;

import collection.Collectible;

import com.miui.passwords.PasswordsApp;
import com.xiaomi.continuity.channel.Packet;

import connection.ConnectResult;
import connection.Interceptor;
import connection.RealCall;
import connection.Request;
import connection.Response;

import continuity.CredentialSender;

import credentials.GetCredentialException;

import fragment.FragmentListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import menu.MenuBuilder;
import menu.MenuController;
import menu.MenuItemView;
import menu.SectionedPasswordAdapter;

import brivator.BrivaTorServerException;

import miuix.appcompat.app.k_2;
import miuix.theme.token.MaterialToken;

import msa.MethodCall;
import msa.MsaInvocationHandler;

import app.helper.ComponentHelper;

import state.StateKey;
import state.ValueHolder;
import state.ValueSource;

import tokens.TokenSpec;

import app.compat.Refreshable;

import app.extras.CopiedExtras;
import viewmodel.ModelInitializer;

public class PasswordsHelper extends c3.a implements Collectible, ValueSource, Interceptor, ServiceCaller, ResultCallback, T_2, ReportFiller, Refreshable, SectionedPasswordAdapter, FragmentListener, CardListener {
    public static PasswordsHelper instance;
    /**
     * Its type depends on the constructor used. Each method casts it to the type it needs, so a
     * method called on an instance built by another constructor throws ClassCastException.
     */
    public final Object target;

    public PasswordsHelper(Object target) {
        this.target = target;
    }

    public PasswordsHelper(PasswordsApp app) {
        this.target = (ConnectivityManager) app.getSystemService("connectivity");
    }

    /**
     * Capacity one; getOaid polls it for the identifier listener's callback.
     */
    public PasswordsHelper() {
        this.target = new LinkedBlockingQueue(1);
    }

    /**
     * Flag 2 is Base64.NO_WRAP. A null string means no key and a SecurityException. A key that
     * isn't 16 bytes is only logged and still kept, so 24- or 32-byte keys work as AES-192 or
     * AES-256, and other lengths fail later at Cipher.init.
     */
    public PasswordsHelper(String base64Key) {
        byte[] fromBase64;
        if (base64Key == null) {
            fromBase64 = null;
        } else {
            fromBase64 = Base64.decode(base64Key, 2);
        }
        if (fromBase64 == null) {
            throw new SecurityException("aes key is null");
        }
        if (fromBase64.length != 16) {
            Log.e("AESCoder", "aesKey is invalid");
        }
        this.target = new SecretKeySpec(fromBase64, "AES");
    }

    public PasswordsHelper(PendingIntent pendingIntent) {
        this.target = pendingIntent;
    }

    public PasswordsHelper(ModelInitializer... initializers) {
        this.target = initializers;
    }

    public PasswordsHelper(int id, String primary, String secondary) {
        MaterialToken materialToken = new MaterialToken(id);
        this.target = materialToken;
        materialToken.b = primary;
        materialToken.c = secondary;
    }

    /**
     * When the changed menu is an item's submenu, its root menu is closed first. The change then
     * goes to the host's callback, if one is set.
     */
    @Override // menu.SectionedPasswordAdapter
    public void onSelectionChanged(MenuBuilder subMenu, boolean closeAll) {
        if (subMenu instanceof MenuItemView) {
            ((MenuItemView) subMenu).parentMenu.getRootMenu().close(false);
        }
        MenuHost menuHost = (MenuHost) this.target;
        SectionedPasswordAdapter callback = menuHost.callback;
        if (callback != null) {
            callback.onSelectionChanged(subMenu, closeAll);
        }
    }

    @Override
    public void fill(HandlerRegistry registry) {
        registry.put("source", ((PasswordDetailFragment) this.target).fromSource);
    }

    @Override
    public View createView(Context context) {
        return ((PasswordJumpType) this.target).getCustomView();
    }

    /**
     * Null input is logged and gives null rather than an exception. Otherwise the text is Base64
     * decoded without wrapping, decrypted and read as UTF-8. Bad Base64, bad padding or a wrong
     * key all surface as BrivaTorServerException.
     */
    @Override
    public String decrypt(String data) throws BrivaTorServerException {
        if (data == null) {
            Log.e("AESCoder", "decrypt failed for empty data");
            return null;
        }
        try {
            return new String(decryptBytes(Base64.decode(data, 2)), "UTF-8");
        } catch (Exception e) {
            throw new BrivaTorServerException("fail to decrypt by aescoder", e);
        }
    }

    /**
     * Mode 2 is Cipher.DECRYPT_MODE, using the key in target and the same fixed IV as encrypt.
     * Null data raises IllegalBlockSizeException inside the try, so callers get the same wrapped
     * exception as for bad padding.
     */
    public byte[] decryptBytes(byte[] data) throws BrivaTorServerException {
        try {
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            instance.init(2, (SecretKeySpec) this.target, new IvParameterSpec(getIvBytes()));
            if (data != null) {
                return instance.doFinal(data);
            }
            throw new IllegalBlockSizeException("no block data");
        } catch (Exception e) {
            throw new BrivaTorServerException("fail to decrypt by aescoder", e);
        }
    }

    /** The server's answer, decrypted (the request-caller name of decrypt). */
    @Override
    public String process(String data) throws server.MiCloudServerException {
        // Only decryption failures become MiCloudServerException; null input still returns null.
        try {
            return decrypt(data);
        } catch (BrivaTorServerException e) {
            throw new server.MiCloudServerException("decrypt response failed", e);
        }
    }

    /** One request value, encrypted (the request-caller name of encrypt). */
    @Override
    public String transform(String source) {
        return encrypt(source);
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. PKCS5 pads the UTF-8 bytes to whole 16-byte blocks, and the
     * result is Base64 without line breaks. For example, abc (3 bytes) gives 16 bytes and 24
     * characters, while a 16-byte input gains a full padding block, giving 32 bytes and 44
     * characters.
     */
    @Override
    public String encrypt(String source) {
        try {
            byte[] doFinal;
            try {
                byte[] bytes = source.getBytes("UTF-8");
                try {
                    Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    instance.init(1, (SecretKeySpec) this.target, new IvParameterSpec(getIvBytes()));
                    doFinal = instance.doFinal(bytes);
                } catch (Exception e) {
                    throw new BrivaTorServerException("fail to encrypt by aescoder", e);
                }
                return Base64.encodeToString(doFinal, 2);
            } catch (Exception e10) {
                throw new BrivaTorServerException("fail to encrypt by aescoder", e10);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sixteen ASCII bytes, one AES block as CBC needs. Using the same IV on every call is what
     * lets decrypt reverse encrypt under one key.
     */
    public byte[] getIvBytes() {
        return "0102030405060708".getBytes();
    }

    /**
     * Returns an empty string when the helper classes are missing, any reflective call throws, or
     * no callback arrives within one second. It needs the queue from the no-argument constructor;
     * any other target fails the cast, which is also caught.
     */
    public String getOaid(Context context) {
        String str = "";
        try {
            Class<?> idSdkHelperClazz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Context.class;
            Class[] listenerTypes = new Class[1];
            Class<?> identifyListenerClazz = Class.forName("com.bun.supplier.IIdentifierListener");
            listenerTypes[0] = identifyListenerClazz;
            Object proxy = Proxy.newProxyInstance(context.getClassLoader(), listenerTypes, new MsaInvocationHandler(this));
            paramTypes[1] = Boolean.TYPE;
            paramTypes[2] = identifyListenerClazz;
            // InitSdk is static, so the class object passed as receiver is ignored.
            idSdkHelperClazz.getDeclaredMethod("InitSdk", paramTypes).invoke(idSdkHelperClazz, context, Boolean.TRUE, proxy);
            // The listener proxy delivers its callback arguments through the queue.
            MethodCall methodCall = (MethodCall) ((LinkedBlockingQueue) this.target).poll(1L, TimeUnit.SECONDS);
            if (methodCall != null) {
                Object[] objectsArr = methodCall.args;
                // The callback's second argument is the object asked for getOAID. A null result
                // throws at toString and is caught, leaving the empty string.
                Object identifyListenerObj = objectsArr[1];
                Object invoke = identifyListenerObj.getClass().getMethod("getOAID", new Class[0]).invoke(objectsArr[1], new Object[0]);
                str = invoke.toString();
            }
        } catch (Throwable th) {
            AppPrefs.logError("MsaSDKHelper", th.getMessage());
        }
        return str;
    }

    /**
     * Does nothing when no token is cached. Otherwise the token is invalidated with AccountManager
     * for the fixed account type and then cleared, so a repeat call does nothing until a new token
     * is stored.
     */
    public void invalidateAuthToken2(Context context) {
        TokenHolder tokenHolder = (TokenHolder) this.target;
        if (tokenHolder.authToken.get() != null) {
            Log.d("RequestEvnCompat_V18", "invalidateAutoToken");
            AccountManager accountManager = AccountManager.get(context);
            accountManager.invalidateAuthToken("com.xiaomi", (String) tokenHolder.authToken.get());
            tokenHolder.authToken.set(null);
        }
    }

    @Override
    public Object getValue(StateKey key) {
        return ((ValueHolder) this.target).source.resolve(key);
    }

    /**
     * Tries the call's requests until one succeeds. A request that isn't ready first tries TCP
     * and, if that yields neither a follow-up nor a failure, the TLS step. A follow-up goes to the
     * front of pendingRequests so the next round takes it. The first IOException is kept and later
     * ones are attached as suppressed. Three failed routes therefore end in one exception carrying
     * two suppressed ones, thrown once hasNext(null) reports none left.
     */
    @Override
    public Response find() {
        try {
            IOException firstException = null;
            while (true) {
                RealCall call = (RealCall) this.target;
                if (call.isCanceled()) {
                    // Checked every round, so cancelling stops the retries. This exception is
                    // thrown outside the inner try, so it is not collected.
                    throw new IOException("Canceled");
                }
                try {
                    Request request = call.nextRequest();
                    if (!request.isReady()) {
                        ConnectResult result = request.connectTcp();
                        if (result.nextRequest == null && result.failure == null) {
                            result = request.connectTlsEtc();
                        }
                        Request nextRequest = result.nextRequest;
                        Throwable failure = result.failure;
                        if (failure != null) {
                            // An IOException joins the retry handling below; any other Throwable
                            // leaves through sneakyThrow.
                            throw failure;
                        }
                        if (nextRequest != null) {
                            call.pendingRequests.addFirst(nextRequest);
                            continue;
                        }
                    }
                    return request.handleSuccess();
                } catch (IOException e) {
                    if (firstException == null) {
                        firstException = e;
                    } else {
                        ExceptionUtils.addSuppressed(firstException, e);
                    }
                    if (!call.hasNext(null)) {
                        throw firstException;
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public RealCall getCall() {
        return (RealCall) this.target;
    }

    /**
     * Checks every initializer, so with several matches the model made for the last one is
     * returned. No match, or a null model, ends in IllegalArgumentException naming the class.
     */
    @Override
    public P_2 o(Class modelClass, CopiedExtras extras) {
        ModelInitializer[] initializers = (ModelInitializer[]) this.target;
        P_2 viewModel = null;
        for (ModelInitializer initializer : initializers) {
            if (initializer.modelClass.equals(modelClass)) {
                viewModel = (P_2) J_2.a.c(extras);
            }
        }
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
        }
        return viewModel;
    }

    @Override
    public void onViewAttached(View view) {
        ((PasswordJumpType) this.target).onCustomViewAttached(view);
    }

    @Override
    public void applyToolbar(k_2 actionBar) {
        ((PasswordJumpType) this.target).applyActionBar(actionBar);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Iterator iterator() {
        return ((Iterable) this.target).iterator();
    }

    /**
     * Needs a List of credentials and a CredentialSender target. The converted list is
     * Java-serialized and sent on the sender's channel, so a 120-byte serialization becomes a
     * 121-byte packet. The sender callback gets the channel only when an IOException stops the
     * send.
     */
    @Override
    public void onSuccess(Cloneable credentials) {
        List credentialList = (List) credentials;
        CredentialSender sender = (CredentialSender) this.target;
        try {
            Log.d("ContinuityListenerMaker", "get credential list sizefdsfas: " + credentialList.size());
            ArrayList arrayList = HttpUtil.convertDisplayResponses(credentialList);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(arrayList);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // The serialized list is sent behind a leading type byte of 0.
            byte[] bArr = new byte[byteArray.length + 1];
            System.arraycopy(byteArray, 0, bArr, 1, byteArray.length);
            bArr[0] = 0;
            Packet packet = Packet.fromBytes(bArr);
            Log.d("ContinuityListenerMaker", "send credential list packet");
            sender.channel.send(packet);
        } catch (IOException e) {
            Log.e("ContinuityListenerMaker", "IOException when try to send packet: " + e);
            sender.callback.onResult(sender.channel);
        }
    }

    /**
     * An exception that isn't a GetCredentialException throws ClassCastException before anything
     * is logged. Otherwise the sender callback gets the channel, as after a failed send.
     */
    @Override
    public void onFailure(Exception exception) {
        Log.e("ContinuityListenerMaker", "GetCredentialException when try to look up credential " + (GetCredentialException) exception);
        CredentialSender credentialSender = (CredentialSender) this.target;
        credentialSender.callback.onResult(credentialSender.channel);
    }

    /**
     * The index comes from the clicked pager, but the move goes to the pager in the helper's
     * quaternary field, and only when that pager's field t is true. On item 0 the index is -1. The
     * click is always reported as handled.
     */
    @Override
    public boolean onViewClicked(View view) {
        int previousItem = ((ViewPager2) view).getCurrentItem() - 1;
        ViewPager2 viewPager = (ViewPager2) ((ComponentHelper) this.target).quaternary;
        if (viewPager.t) {
            viewPager.c(previousItem, true, false);
        }
        return true;
    }

    @Override
    public void refresh() {
        MenuBuilder menuBuilder = ((MenuController) this.target).menu;
        menuBuilder.structureChanged = true;
        menuBuilder.onItemsChanged(true);
    }

    /**
     * With no earlier info, or an unchanged left and top, the animator's i runs and the change
     * counts. After a move, for example from (0, 100) to (0, 140), k gets both positions and the
     * change counts only if k returns true. c0 runs only for a counted change. itemHolderInfo2
     * must not be null when itemHolderInfo isn't.
     */
    public void animateChangeItem(i0_2 viewHolder, ItemHolderInfo itemHolderInfo, ItemHolderInfo itemHolderInfo2) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        viewHolder.q(false);
        m0_2 defaultItemAnimator = (m0_2) recyclerView.S;
        boolean didChange = false;
        if (itemHolderInfo != null) {
            int i10 = itemHolderInfo.left;
            int i11 = itemHolderInfo2.left;
            if (i10 != i11 || itemHolderInfo.top != itemHolderInfo2.top) {
                didChange = true;
                if (!defaultItemAnimator.k(viewHolder, i10, itemHolderInfo.top, i11, itemHolderInfo2.top)) {
                    didChange = false;
                }
            } else {
                defaultItemAnimator.i(viewHolder);
                didChange = true;
            }
        } else {
            defaultItemAnimator.i(viewHolder);
            didChange = true;
        }
        if (didChange) {
            recyclerView.c0();
        }
    }

    /**
     * itemHolderInfo must not be null; a null itemHolderInfo2 means the view's current left and
     * top are used. A holder whose k() is true, or one that didn't move, goes to the animator's l.
     * Otherwise the view is laid out at the new spot with its size kept, so at (0, 80) with a 300
     * by 60 size it spans to (300, 140), before k is called with the old and new positions.
     */
    public void animateMoveItem(i0_2 viewHolder, ItemHolderInfo itemHolderInfo, ItemHolderInfo itemHolderInfo2) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.b.j(viewHolder);
        recyclerView.g(viewHolder);
        viewHolder.q(false);
        m0_2 defaultItemAnimator = (m0_2) recyclerView.S;
        int i10 = itemHolderInfo.left;
        int i11 = itemHolderInfo.top;
        View view = viewHolder.a;
        int i12 = itemHolderInfo2 == null ? view.getLeft() : itemHolderInfo2.left;
        int i13 = itemHolderInfo2 == null ? view.getTop() : itemHolderInfo2.top;
        boolean didChange = true;
        if (viewHolder.k() || (i10 == i12 && i11 == i13)) {
            defaultItemAnimator.l(viewHolder);
        } else {
            view.layout(i12, i13, view.getWidth() + i12, view.getHeight() + i13);
            if (!defaultItemAnimator.k(viewHolder, i10, i11, i12, i13)) {
                didChange = false;
            }
        }
        if (didChange) {
            recyclerView.c0();
        }
    }

    /**
     * Needs at least 21 values, copied in order after C is set to 1. A shorter array throws
     * ArrayIndexOutOfBoundsException with the token only partly filled.
     */
    public void setColorTokens(float[] fArr) {
        MaterialToken materialToken = (MaterialToken) this.target;
        materialToken.C = 1;
        materialToken.D = fArr[0];
        materialToken.E = fArr[1];
        materialToken.F = fArr[2];
        materialToken.G = fArr[3];
        materialToken.H = fArr[4];
        materialToken.I = fArr[5];
        materialToken.K = fArr[6];
        materialToken.L = fArr[7];
        materialToken.M = fArr[8];
        materialToken.N = fArr[9];
        materialToken.O = fArr[10];
        materialToken.P = fArr[11];
        materialToken.S = fArr[12];
        materialToken.T = fArr[13];
        materialToken.U = fArr[14];
        materialToken.V = fArr[15];
        materialToken.W = fArr[16];
        materialToken.X = fArr[17];
        materialToken.Y = fArr[18];
        materialToken.Z = fArr[19];
        materialToken.a0 = fArr[20];
    }

    /**
     * Without colors, h becomes 0 and j, k and l keep their old values. With colors, the offsets
     * are copied too and l is cleared.
     */
    public void setShapeTokens(TokenSpec tokenSpec) {
        MaterialToken materialToken = (MaterialToken) this.target;
        materialToken.d = 1;
        materialToken.e = tokenSpec.primary;
        materialToken.f = tokenSpec.secondary;
        materialToken.g = null;
        int[] iArr = tokenSpec.colors;
        if (iArr != null) {
            materialToken.h = 1;
            materialToken.j = iArr;
            materialToken.k = tokenSpec.offsets;
            materialToken.l = null;
            return;
        }
        materialToken.h = 0;
    }

    /**
     * The host's own menu gives false without asking the callback. With no callback set, the
     * result is also false.
     */
    @Override // menu.SectionedPasswordAdapter
    public boolean onTabSelected(MenuBuilder subMenu) {
        MenuHost menuHost = (MenuHost) this.target;
        boolean handled = false;
        if (subMenu == menuHost.menu) {
            return false;
        }
        SectionedPasswordAdapter callback = menuHost.callback;
        if (callback != null) {
            handled = callback.onTabSelected(subMenu);
        }
        return handled;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so the
        // checked exception escapes unchanged. The return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
