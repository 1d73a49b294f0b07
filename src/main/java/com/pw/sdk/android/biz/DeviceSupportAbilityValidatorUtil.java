/*
 * Decides, from rule strings supplied by the backend, whether a device supports an ability and
 * whether it counts as preinstalled; the device is given by its firmware version and model string.
 * validate parses the supportRule JSON array and tests each rule in turn. A rule needs a
 * whole-string model regex match, checkVersionMatch on the firmware, optional flags read from a
 * PwDevice filled from the model, and the two-character ability-code checks in checkExtraInclude
 * and checkExtraExclude. checkVersionMatch hands the numeric ordering to compareVersion, while
 * isPreinstalled only matches model regexes from preInstallRule. Every method is static and keeps
 * no state between calls.
 */
package com.pw.sdk.android.biz;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.TAbilityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @description 这个类主要用来判断 设备是否支持某种能力。是否是预装。 从后台下载的json来的。
 *<pre>
 *
 *supportRule json的格式，多个规则数组，每个规则包含 firmwareVersion 和 IPCModel（正则），
 *可选 isElrotro、isSupportMoveTrack、extraInclude、extraExclude
 *
 *preInstallRule json的格式，数组中每项为 {"IPCModel": 型号正则}
 *
 *</pre>
 */
public class DeviceSupportAbilityValidatorUtil {



    // 型号中"_"之后的部分按两位拆分为能力码；规则用"|"分隔多组，组内用"&"表示同时满足，任一组满足即排除
    private static boolean checkExtraExclude(String deviceModel, String excludeRule) {
        // A blank rule excludes nothing, so the device passes.
        if(StringUtils.isBlank(excludeRule)) {
            return true;
        }
        List<String> abilityList = new ArrayList<>();
        String rightPartDeviceModel;
        // Without "_" no codes can be read and the device passes; only the segment after the first
        // "_" and before any second one is used.
        if(deviceModel.contains("_")) {
            rightPartDeviceModel = deviceModel.split("_")[1];
            // Splits that segment into consecutive two-character codes and drops an odd trailing
            // character, so "10172" gives 10 and 17.
            for(int i=0;i<rightPartDeviceModel.length()/2;i++) {
                abilityList.add(rightPartDeviceModel.substring(i*2,(i+1)*2));
            }
            // Example with model "XX-DFEF_101722" and rule "16|16&22|10": the codes are 10, 17 and
            // 22; group 16 is absent, group 16&22 lacks 16, and group 10 is present, so the method
            // returns false.
            String[] abilityGroup = excludeRule.split("\\|");
            for(String ability: abilityGroup) {
                String[] andAbility = ability.split("&");
                // A single-code group excludes as soon as that code is present.
                if(andAbility.length==1) {
                    if(abilityList.contains(andAbility[0])) {
                        return false;
                    }
                } else {
                    boolean allMatchSuccess = true;
                    for(String orderAbility: andAbility) {
                        if(!abilityList.contains(orderAbility)) {
                            allMatchSuccess = false;
                            break;
                        }
                    }
                    if(allMatchSuccess) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // 型号中"_"之后的部分按两位拆分为能力码；规则用"|"分隔多组，组内用"&"表示同时满足，任一组满足即包含
    private static boolean checkExtraInclude(String deviceModel, String includeRule) {
        // A blank rule imposes no requirement, so the device passes.
        if(StringUtils.isBlank(includeRule)) {
            return true;
        }
        List<String> abilityList = new ArrayList<>();
        String rightPartDeviceModel;
        // Unlike the exclude check, a model without "_" fails here, because no code can satisfy
        // any group.
        if(deviceModel.contains("_")) {
            rightPartDeviceModel = deviceModel.split("_")[1];
            for(int i=0;i<rightPartDeviceModel.length()/2;i++) {
                abilityList.add(rightPartDeviceModel.substring(i*2,(i+1)*2));
            }
            String[] abilityGroup = includeRule.split("\\|");
            // Returns true at the first group whose codes are all present; with codes 10, 17 and
            // 22, the rule "16|10&22" passes on its second group.
            for(String ability: abilityGroup) {
                String[] andAbility = ability.split("&");
                boolean allMatchSuccess = true;
                for(String orderAbility: andAbility) {
                    if(!abilityList.contains(orderAbility)) {
                        allMatchSuccess = false;
                        break;
                    }
                }
                if(allMatchSuccess) {
                    return true;
                }
            }
        }
        // Reached when no group matched or the model has no "_".
        return false;
    }

    /**
     * 该方法用于验证设备固件版本和IPC模型是否符合给定规则
     *
     * @param ipcFirmversion 设备的固件版本
     * @param ipcModel 设备的IPC模型
     * @param tabilityEntity 从后台获取的能力配置，表明 该设备是否支持  某种能力
     *
     */
    public static boolean validate(String ipcFirmversion, String ipcModel, TAbilityEntity tabilityEntity) {
        // A non-blank supportRule takes precedence, and the entity's own ipcModel and firmware
        // fields are read only in the else branch.
        if (StringUtils.isNotBlank(tabilityEntity.getSupportRule())) {
            try {
                //支持规则 通过json来判断 固件版本是否支持IPCModel型号的设备
                JsonArray versionJsonArray = JsonParser.parseString(tabilityEntity.getSupportRule()).getAsJsonArray();
                boolean isFind = false;
                // Built lazily, at most once per call, from the model string, and reused by every
                // later rule that reaches the flag checks.
                PwDevice pwDevice = null;
                for (int i = 0; i < versionJsonArray.size(); i++) {
                    JsonObject versionJsonObt = versionJsonArray.get(i).getAsJsonObject();
                    String match_firmversion = versionJsonObt.get("firmwareVersion").getAsString();
                    String match_model = versionJsonObt.get("IPCModel").getAsString();


                    // String.matches needs the regex to cover the whole model; a blank IPCModel
                    // matches any model.
                    if (StringUtils.isBlank(match_model) || ipcModel.matches(match_model)) {
                        if(checkVersionMatch(ipcFirmversion, match_firmversion)){
                            isFind = true;
                            if(pwDevice==null) {
                                pwDevice = new PwDevice();
                                DeviceDataUtil.parseParams(ipcModel,pwDevice);
                            }
                            // Each optional condition below can only clear isFind, and each later
                            // one is skipped once it is cleared, so a rule counts only when all of
                            // its present conditions hold.
                            if(versionJsonObt.has("isElrotro") && versionJsonObt.get("isElrotro").getAsBoolean()
                                    && !pwDevice.isSupportElroTro()) {
                                isFind = false;
                            }
                            if(isFind && versionJsonObt.has("isSupportMoveTrack") && versionJsonObt.get("isSupportMoveTrack").getAsBoolean()
                                    && !pwDevice.isSupportMoveTrack()) {
                                isFind = false;
                            }
                            if (isFind && versionJsonObt.has("extraInclude")
                                    && !checkExtraInclude(
                                            ipcModel,
                                            versionJsonObt.get("extraInclude").getAsString())) {
                                isFind = false;
                            }
                            if (isFind && versionJsonObt.has("extraExclude")
                                    && !checkExtraExclude(
                                    ipcModel,
                                    versionJsonObt.get("extraExclude").getAsString())) {
                                isFind = false;
                            }

                            // Stops at the first rule that passes; otherwise isFind stays false
                            // and scanning moves on to the next rule.
                            if(isFind) {
                                break;
                            }
                        }
                    }
                }
                return isFind;
            } catch (Exception e) {
            }
            return false;
        } else {
            // Without supportRule, a blank ipcModel accepts any model and the version is checked
            // against the entity's single firmware field.
            return (StringUtils.isBlank(tabilityEntity.getIpcModel()) || ipcModel.matches(tabilityEntity.getIpcModel())) && checkVersionMatch(ipcFirmversion,tabilityEntity.getIpcFirmversion());
        }
    }

    /**
     * 比较固件版本
     * 规则中可用;分隔多个版本，只与同系列（5开头、7.20.开头、其他7开头）的规则版本比较
     */
    public static boolean checkVersionMatch(String ipcFirmversion,String match_firmversion) {
        if(StringUtils.isBlank(match_firmversion)) {
            return true; // 规则未配置版本时视为匹配
        }

        // A null device version fails once the rule requires a version.
        if(ipcFirmversion == null) {
            return false;
        }
        // A leading "v" or "V" is dropped from both sides before comparing.
        if (ipcFirmversion.startsWith("v") || ipcFirmversion.startsWith("V")) {
            ipcFirmversion = ipcFirmversion.substring(1);
        }

        String[] subFirmVersions = match_firmversion.split(";"); // 支持;分割
        for (int i = 0; i < subFirmVersions.length; i++) {
            if (subFirmVersions[i].startsWith("v") || subFirmVersions[i].startsWith("V")) {
                subFirmVersions[i] = subFirmVersions[i].substring(1);
            }
            // Only same-series pairs are compared: "5" versions that share their first four
            // characters, "7.20." with "7.20.", and other "7" versions with each other. The first
            // such pair decides, and later entries are not examined.
            if(ipcFirmversion.startsWith("5") && subFirmVersions[i].startsWith("5")) {
                if (subFirmVersions[i].substring(0, 4)
                        .equalsIgnoreCase(ipcFirmversion.substring(0, 4))) {
                    return compareVersion(ipcFirmversion, subFirmVersions[i]) >= 0;
                }
            }else if(ipcFirmversion.startsWith("7") && subFirmVersions[i].startsWith("7")){
                if (ipcFirmversion.startsWith("7.20.") && subFirmVersions[i].startsWith("7.20.")){
                    return compareVersion(ipcFirmversion, subFirmVersions[i]) >= 0;
                }else if(!ipcFirmversion.startsWith("7.20.") && !subFirmVersions[i].startsWith("7.20.")){
                    return compareVersion(ipcFirmversion, subFirmVersions[i]) >= 0;
                }
            }
        }

        // Reached when no entry is in the device's series, including every device version that
        // starts with another digit.
        return false ;
    }

    /**
     * Compares the first three dot-separated parts as integers, then ranks the version with more
     * parts higher; two equal three-part versions give 0. Any parse failure, or fewer than three
     * parts on either side, lands in the outer catch and gives -1.
     */
    public static int compareVersion(String version1,String version2) {
        try{
            String[] ver1sList = version1.split("\\.");
            String[] ver2sList = version2.split("\\.");
            for(int i=0;i<3;i++){
                if(Integer.parseInt(ver1sList[i])>Integer.parseInt(ver2sList[i])){
                    return 1;
                }else if(Integer.parseInt(ver1sList[i])<Integer.parseInt(ver2sList[i])){
                    return -1;
                }
            }
            if(ver1sList.length>ver2sList.length){
                return 1;
            }else if(ver1sList.length<ver2sList.length){
                return -1;
            }
            else if(ver1sList.length==3){
                return 0;
            }
            else if(ver1sList.length==4){
                try{
                    if(Integer.parseInt(ver1sList[3])>Integer.parseInt(ver2sList[3])){
                        return 1;
                    }else if(Integer.parseInt(ver1sList[3])<Integer.parseInt(ver2sList[3])){
                        return -1;
                    }
                }catch (Exception e){
                    // 第四段不是数字时按字符串比较
                    return ver1sList[3].compareToIgnoreCase(ver2sList[3]);
                }
            }
            // Versions of equal length with five or more parts count as equal once the first three
            // match.
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 该方法用于判断设备是否被是预安装的
     *
     * @param ipcFirmversion 设备的固件版本
     * @param ipcModel 设备的型号
     * @param tabilityEntity 包含预安装规则的实体
     */
    public static boolean isPreinstalled(String ipcFirmversion, String ipcModel, TAbilityEntity tabilityEntity) {
        // Unlike validate, a blank IPCModel entry never matches, and the firmware version plays no
        // part in the decision.
        if (StringUtils.isNotBlank(tabilityEntity.getPreInstallRule())) {
            try {
                // Parsing errors and missing keys are swallowed and give false.
                JsonArray versionJsonArray = JsonParser.parseString(tabilityEntity.getPreInstallRule()).getAsJsonArray();
                for (int i = 0; i < versionJsonArray.size(); i++) {
                    JsonObject versionJsonObt = versionJsonArray.get(i).getAsJsonObject();
                    String matchModel = versionJsonObt.get("IPCModel").getAsString();
                    if (StringUtils.isNotBlank(matchModel) && ipcModel.matches(matchModel)) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Runs the exclude check on the sample traced in checkExtraExclude, so it prints false.
     */
    public static void main(String[] args) {
        String model  = "XX-DFEF_101722";
        String include = "16|16&22|10";
        boolean bbb1 = checkExtraExclude(model,include);
        System.out.println(bbb1);

    }
}
