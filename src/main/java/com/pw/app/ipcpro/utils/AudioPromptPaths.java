/*
 * Maps the file names of the built-in camera-setup voice prompts to English file names, and picks
 * which prompt path to play for the device language. The static block fills audioPathMap once,
 * when the class loads. Each key is a prompt's bare file name, and each value is an inner map from
 * a language code to the English file name; only the "en" entry is stored. getLocalizedAudioPath
 * then either returns the caller's path unchanged or builds a path under the English prompt folder
 * from this table.
 */
package com.pw.app.ipcpro.utils;

import com.pw.app.ipcpro.utils.AppLogger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class AudioPromptPaths {
    /**
     * The outer key is a file name with no folder part. The inner key is a code in the form
     * returned by Locale.getLanguage().
     */
    public static Map<String,Map<String,String>> audioPathMap = new HashMap<>();
    // 初始化音频文件映射
    static {
        Map<String, String> prompt1 = new HashMap<>();
        // Locale.US.getLanguage() gives "en", the same code getLocalizedAudioPath compares the
        // default language against, so these names are used only on English devices.
        prompt1.put(Locale.US.getLanguage(), "1.Please scan the QR code on the camera body.mp3");
        audioPathMap.put("1.请对准设备机身上的二维码进行扫描.mp3", prompt1);

        Map<String, String> prompt2 = new HashMap<>();
        prompt2.put(Locale.US.getLanguage(), "2.If you are unable to scan successfully, we recommend clicking on the QR Code Scan Failed or Missing option at the bottom of the page to manually add the camera..mp3");
        audioPathMap.put("2.如果您长时间未扫描成功，建议点击页面下方二维码扫描失败或丢失入口进行手动添加.mp3", prompt2);

        Map<String, String> prompt3 = new HashMap<>();
        prompt3.put(Locale.US.getLanguage(), "3.Please power on the camera.mp3");
        audioPathMap.put("3.请给设备通电开机.mp3", prompt3);

        Map<String, String> prompt4 = new HashMap<>();
        prompt4.put(Locale.US.getLanguage(), "4.Please press and hold the Sync button at the bottom of the camera for more than 5 seconds, until you hear the Du prompt sound and see the indicator light flash red quickly, then click Next..mp3");
        audioPathMap.put("4.请长按设备底部Sync按钮5秒以上，直到听到Du提示音，指示灯快速闪烁红灯后，再点击下一步.mp3", prompt4);

        Map<String, String> prompt5 = new HashMap<>();
        prompt5.put(Locale.US.getLanguage(), "5.Please connect to the camera's AP hotspot..mp3");
        audioPathMap.put("5.请连接设备AP热点.mp3", prompt5);

        Map<String, String> prompt6 = new HashMap<>();
        prompt6.put(Locale.US.getLanguage(), "6.Connecting....mp3");
        audioPathMap.put("6.连接中.mp3", prompt6);

        Map<String, String> prompt7 = new HashMap<>();
        prompt7.put(Locale.US.getLanguage(), "7.Connected to the camera's AP hotspot. Please select the WiFi network the camera should connect to and enter the correct password..mp3");
        audioPathMap.put("7.已连接到设备AP热点，请选择设备要连接的WIFI网络.mp3", prompt7);

        Map<String, String> prompt8 = new HashMap<>();
        prompt8.put(Locale.US.getLanguage(), "8.camera is connecting to the network. Please try to stay close to the router and ensure there are no obstructions in between. Please wait patiently..mp3");
        audioPathMap.put("8.设备联网中，请尽量靠近路由器，并保证中间无遮挡，请耐心等待.mp3", prompt8);

        Map<String, String> prompt9 = new HashMap<>();
        prompt9.put(Locale.US.getLanguage(), "9.Adding failed. Please troubleshoot the possible reasons one by one..mp3");
        audioPathMap.put("9.添加失败，请依次排查可能失败原因.mp3", prompt9);

        Map<String, String> prompt10 = new HashMap<>();
        prompt10.put(Locale.US.getLanguage(), "10.Addition successful..mp3");
        audioPathMap.put("10.添加成功.mp3", prompt10);

        Map<String, String> prompt11 = new HashMap<>();
        prompt11.put(Locale.US.getLanguage(), "11.Please go to the system WiFi settings page to connect to the network starting with IPC360 or IPC365. After successful connection, remember to manually return to the app.mp3");
        audioPathMap.put("11.请到系统WiFi设置界面连接IPC360IPC365开头的网络，连接成功后记得手动返回APP.mp3", prompt11);

    }
    /**
     * Returns the path to play, or null when there is no prompt for the current language. A
     * Chinese device gets audioKey as passed, an English device gets the mapped English file under
     * a fixed folder, and any other language gets null.
     */
    public static String getLocalizedAudioPath(String audioKey) {
        // 使用我们自行的映射关系，而不是通用翻译
        AppLogger.infoFormat("getRealPlayAudioByLanguage, params,%s, %s, %s, %s", audioKey, Locale.getDefault().getLanguage(), Locale.US.getLanguage(), audioKey.substring(audioKey.lastIndexOf('/') + 1));
        String fileName = null;
        if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
            // 设备是中文默认语言
            fileName = audioKey;
        } else {
            // The lookup uses only the text after the last '/', so "a/b/3.请给设备通电开机.mp3" and a bare
            // "3.请给设备通电开机.mp3" find the same entry; with no slash, lastIndexOf returns -1, so the
            // substring starts at index 0.
            Map<String, String> languageMap = audioPathMap.get(audioKey.substring(audioKey.lastIndexOf('/') + 1));
            String localizedName = languageMap.get(Locale.getDefault().getLanguage());
            // A path is returned only when both hold. For example, with "en" and the key above the
            // result is "配网语音/英文语音/3.Please power on the camera.mp3".
            if (localizedName != null && Locale.getDefault().getLanguage().equals(Locale.US.getLanguage())) {
                // 设备是英文
                fileName = "配网语音/英文语音/" + localizedName;
            }
        }
        AppLogger.infoFormat("language: fileName,%s, %s, %s, %s", audioKey, Locale.getDefault().getLanguage(), Locale.US.getLanguage(), fileName);
        return fileName;
    }
}
