/*
 * Caches, in a static list, the ability records distributed to this app for the current market,
 * and answers whether a given ability code is among them. loadDistributedAbilities fills the list
 * with one blocking request. isAbilityDistributed reads the list and returns false while it is
 * still unloaded.
 */
package com.pw.app.ipcpro.utils;

import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.http.AbilityMallApi;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.net.PageData;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.model.net.abilitymall.TAbilitySetDistributeChannelDTO;

import com.pw.app.ipcpro.utils.AppLogger;
import network.RetrofitManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DistributedAbilityCache {

    public static List<TAbilitySetDistributeChannelDTO> distributedAbilities;

    // 需要在子线程调用
    public static void loadDistributedAbilities(){
        // Requests only while the list is null. After a failed request the list stays null, so a
        // later call tries again. Only the first page, of at most 100 records, is requested.
        if (distributedAbilities == null) {
            Map<String, Object> params = new HashMap<>();
            params.put("limit", 100);
            params.put("page", 1);
            params.put("appCode", GlobalBuildConfig.SDK_APP_CODE);
            // The market type follows whether the SDK is connected to the CN side.
            params.put("marketType",AppClient.getInstance().isSdkConnectToCn() ? "CN": "EN");

            retrofit2.Call<PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>>> call = RetrofitManager
                    .getInstance()
                    .create(AbilityMallApi.class, "http://gateway.example:8990")
                    .tabilitysetdistributechannel_page(params);

            try {
                PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>> netDataBase =
                        call.execute().body();
                AppLogger.info("getDistributedAbility netDataBase: " + netDataBase);
                distributedAbilities = netDataBase.data.getList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isAbilityDistributed(int abilityCode){
        if (distributedAbilities == null) {
            return false;
        }

        for (TAbilitySetDistributeChannelDTO distribute : distributedAbilities) {
            // Each record's code string is parsed as a decimal int before comparing.
            int dCode = Integer.parseInt(distribute.getAbilityCode());
            if (dCode == abilityCode) {
                return true;
            }
        }
        return false;
    }

}
