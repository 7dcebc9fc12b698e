package app.wifi2;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.credentialtype.PasswordRecord;
import app.credentialtype.SyncRecord;
import app.credentialtype.WifiRecordData;
import result.OperationError;
import result.OperationResult;
import result.QueryResult;

/**
 * DataStore view of the device's saved Wi-Fi networks. Only queryAll and deleteByIds do any work.
 * Insert, update and conditional query return a failed or unsupported result without touching the
 * platform.
 */
public final class WifiAdapter implements DataStore {
    private static final String DATA_MANAGER_TAG = "DATA_MANAGER";
    public final Context context;
    public final WifiManager wifiManager;
    
    public WifiAdapter(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    }
      
    @Override
    public OperationResult insert(List records) {
        QueryResult result = QueryResult.failure("WiFi adapter does not support insert operation");
        Integer count = (Integer) result.data;
        List errors = (List) result.errors;
        boolean success = result.success;
        return new OperationResult(success, count, errors);
    }
    
    /**
     * Lists saved networks as WifiRecordData, one per network id. Any other model class yields a
     * failure result. Any exception during the read becomes a failure carrying its message.
     */
    @Override
    public OperationResult queryAll(Class modelClass) {
        if (!WifiRecordData.class.isAssignableFrom(modelClass)) {
            return OperationResult.failure("Unsupported model class: " + modelClass.getSimpleName());
        }
        
        try {
            List<WifiConfiguration> configs = getPrivilegedNetworks();
            Map<String, WifiRecordData> credentialMap = new HashMap<>();
            for (WifiConfiguration config : configs) {
                WifiRecordData data = WifiRecordData.fromWifiConfiguration(context, config, wifiManager);
                if (data == null) continue;
                
                String credentialId = String.valueOf(data.networkId);
                if (TextUtils.isEmpty(credentialId)) continue;
                // For a duplicate id, the first record is kept unless a later one has a password
                // and the kept one has none. If both have passwords, the first stays.
                WifiRecordData existing = credentialMap.get(credentialId);
                
                if (existing != null) {
                    String existingPassword = existing.password;
                    String newPassword = data.password;
                    if (!TextUtils.isEmpty(newPassword) && TextUtils.isEmpty(existingPassword)) {
                        credentialMap.put(credentialId, data);
                    }
                } else {
                    credentialMap.put(credentialId, data);
                }
            }

            // Order follows HashMap iteration, not the order in which the platform returned the
            // networks.
            List<WifiRecordData> resultList = new ArrayList<>();
            for (WifiRecordData data : credentialMap.values()) {
                resultList.add(data);
            }           
            return new OperationResult(true, resultList, new ArrayList<>());
        } catch (Exception e) {
            return OperationResult.failure("Failed to query WiFi configurations: " + e.getMessage());
        }
    }
    
    @Override
    public OperationResult update(PasswordRecord data) {
        return OperationResult.unsupported("WiFi adapter does not support update by conditions");
    }
    
    @Override
    public OperationResult updateByAccountUuid(SyncRecord data, String accountUuid) {
        return OperationResult.unsupported("WiFi adapter does not support update operation");
    }
    
    @Override
    public OperationResult query(Class modelClass, 
                                String selection, String[] selectionArgs) {
        return OperationResult.failure("WiFi adapter does not support query by conditions");
    }
    
    /**
     * Forgets each network whose id is given as a decimal string. Each id is tried on its own, and
     * the count reports how many were removed. Every failed or unparsable id adds an error, and
     * one failure makes the whole result unsuccessful. An empty list gives success with a count of
     * 0.
     */
    @Override
    public OperationResult deleteByIds(Class modelClass, 
                                    List ids) {
        if (!WifiRecordData.class.isAssignableFrom(modelClass)) {
            return OperationResult.error("Unsupported model class: " + modelClass.getSimpleName());
        }
        
        int successCount = 0;
        List<OperationError> errors = new ArrayList<>();
        boolean overallSuccess = true;
        
        for (String idStr : (List<String>) ids) {
            try {
                int networkId = Integer.parseInt(idStr);
                if (removeNetwork(networkId)) {
                    successCount++;
                } else {
                    overallSuccess = false;
                    errors.add(new OperationError(null, "Failed to delete network ID: " + idStr));
                }
            } catch (NumberFormatException e) {
                overallSuccess = false;
                errors.add(new OperationError(null, "Invalid network ID: " + idStr));
            }
        }
        return new OperationResult(overallSuccess, successCount, errors);
    }
    
    
    /**
     * Calls the non-public WifiManager.forget(int, ActionListener) by reflection. ActionListener
     * is not public either, so a dynamic proxy implements it at runtime. The proxy is handed the
     * success slot and the latch so the callback can report back.
     */
    public final boolean removeNetwork(int networkId) {
        try {
            CountDownLatch latch = new CountDownLatch(1);
            boolean[] success = new boolean[1];
            Class<?> actionListenerClass = Class.forName("android.net.wifi.WifiManager$ActionListener");
            Object actionListener = Proxy.newProxyInstance(actionListenerClass.getClassLoader(),
                new Class<?>[]{actionListenerClass}, new CallbackProxy(success, latch));
            Method forget = wifiManager.getClass().getDeclaredMethod("forget",
                new Class<?>[]{int.class, actionListenerClass});
            forget.setAccessible(true);
            forget.invoke(wifiManager, networkId, actionListener);
            // Blocks the calling thread for up to 5 seconds. A timeout counts as failure even if
            // the network is forgotten later.
            return latch.await(5, TimeUnit.SECONDS) && success[0];
        } catch (Exception e) {
            Log.e(DATA_MANAGER_TAG + "WifiAdapter", "Delete operation failed", e);
            return false;
        }
    }
    
    /**
     * Reads saved networks through the non-public getPrivilegedConfiguredNetworks. Never returns
     * null: a missing method, a refused call or a non-list result all give an empty list. Items
     * that are not WifiConfiguration are dropped.
     */
    public final ArrayList<WifiConfiguration> getPrivilegedNetworks() {
        ArrayList<WifiConfiguration> configs = new ArrayList<>();
        try {
            // getDeclaredMethod only sees methods declared on the runtime class itself, not
            // inherited ones.
            Method method = wifiManager.getClass().getDeclaredMethod("getPrivilegedConfiguredNetworks");
            method.setAccessible(true);
            Object result = method.invoke(wifiManager);
            if (result instanceof List) {
                List<?> list = (List<?>) result;
                for (Object item : list) {
                    if (item instanceof WifiConfiguration) {
                        configs.add((WifiConfiguration) item);
                    }
                }
            }
        } catch (Exception e) {
            Log.d(DATA_MANAGER_TAG + "WifiAdapter", "getPrivilegedConfiguredNetworks err = " + e.getCause(), e);
        }
        return configs;
    }
}
