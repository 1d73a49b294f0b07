/*
 * Serializable pair of strings, a redirect ability and a source, with plain accessors and no
 * validation; unlike the other parameter classes beside it, it does not implement ItrJsParam.
 */
package com.pw.sdk.core.web.ability.js.in;

import java.io.Serializable;

public class PwJsParamAbilityMall implements Serializable {
  private String redirectAbility;  // 重定向能力
  private String from;             // 来源

  public String getFrom() {
    return from;
  }

  public String getRedirectAbility() {
    return redirectAbility;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public void setRedirectAbility(String redirectAbility) {
    this.redirectAbility = redirectAbility;
  }

  @Override public String toString() {
    return "PwJsParamAbilityMall{" + "redirectAbility='" + redirectAbility + '\'' + ", from='"
        + from + '\'' + '}';
  }
}
