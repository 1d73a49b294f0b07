/*
 * Describes one remotely configured menu entry with a minimum app version code, a state string and
 * a dialog probability, and offers one check for each. isStateEnable matches the state "enable",
 * isSupportAppVer compares the minimum with a fixed version code, and isProbability rolls a random
 * number against the probability. The Key constants hold string keys that this class never reads
 * itself.
 */
package com.pw.app.ipcpro.model.ddb;

import android.text.TextUtils;

import java.io.Serializable;

import logging.Logger;

public class ModAppCustomMenuItem implements Serializable {

    static final String TAG = "ModAppCustomMenuItem";

    public static final String KeySupportApp = "support_app";
    public static final String KeyState = "state";
    public static final String KeyProbability = "dialog_probability";

    public static final String KeyRegion = "region";
    public static final String KeyPtzLinkageTrial = "realPlay_ptz_linkage_trial";

    public int supportAppVerCode; // 最小支持应用版本
    public String state;

    public int probability; // 弹窗概率

    /**
     * A probability of exactly 1 returns true without drawing a number. Otherwise random falls in
     * 0 to 99 and is compared, inclusively, with probability × 100; for example, probability 0
     * gives probabilityInt 0 and returns false.
     */
    public boolean isProbability() {
        if (probability == 1) {
            return true;
        }

        int random = (int) (Math.random() * 100);
        int probabilityInt = probability * 100;

        Logger.info("ModAppCustomMenuItem isProbability - probability: " + probability
                + " random: " + random
                + " probabilityInt: " + probabilityInt);
        if (probabilityInt <= 0) {
            return false;
        }

        if (random <= probabilityInt) {
            return true;
        }

        return false;
    }

    public boolean isStateEnable() {
        // TextUtils.equals treats a null state as unequal, so a null state gives false.
        return TextUtils.equals("enable", state);
    }

    public boolean isSupportAppVer() {
        // Returns true when this fixed code is at least supportAppVerCode, so a minimum left at 0
        // always passes.
        int verCode = 20001120;
        Logger.info("ModAppCustomMenuItem isSupportAppVer - VERSION_CODE: "
                + verCode
                + " supportAppVerCode: " + supportAppVerCode);
        if (verCode >= supportAppVerCode) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return "ModAppCustomMenuItem{" +
                "supportAppVerCode=" + supportAppVerCode +
                ", state='" + state + '\'' +
                ", probability=" + probability +
                '}';
    }

}
