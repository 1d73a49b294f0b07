/*
 * Holds one ability id; it is valid only when that id is neither null nor empty, as
 * TextUtils.isEmpty treats both alike.
 */
package com.pw.sdk.core.web.ability.js.in;

public class PwJsParamOpenAbilityTrial implements ItrJsParam {

    private String abilityId;

    public PwJsParamOpenAbilityTrial() {
    }

    public String getAbilityId() {
        return abilityId;
    }

    @Override
    public boolean isValid() {
        return !android.text.TextUtils.isEmpty(abilityId);
    }

    @Override
    public String toString() {
        return "PwJsParamOpenAbilityTrial{" +
                "abilityId=" + abilityId +
                '}';
    }
}
