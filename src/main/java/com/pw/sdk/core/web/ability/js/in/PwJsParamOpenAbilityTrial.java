package com.pw.sdk.core.web.ability.js.in;

public class PwJsParamOpenAbilityTrial implements ItrJsParam {

    private String abilityId;

    public PwJsParamOpenAbilityTrial() {
    }

    public String getAbilityId() {
        return abilityId;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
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
