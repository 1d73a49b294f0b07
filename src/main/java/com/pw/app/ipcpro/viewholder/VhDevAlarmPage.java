/*
 * Binds the option bars of the device alarm page from a root inflated from LAYOUT_RES. Three
 * OptionBarGroupLayout sections, for AI detection, human detection and message push, are each
 * bound as their own field. Each sits next to the bars whose ids share its prefix. A detect zone
 * bar and four alarm bars follow, for sensitivity, time, remind sound and light. The constructor
 * only looks views up and leaves visibility and enabled state to the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarGroupLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhDevAlarmPage {
    public static int LAYOUT_RES = R.layout.dev_alarm_page;

    /**
     * The group and its first bar, vBarAiDetect, are separate fields, and the human, vehicle, pet
     * and other bars follow as separate targets.
     */
    public OptionBarGroupLayout vBarAiDetectGroup;
    public OptionBarView vBarAiDetect;
    public OptionBarView vBarAiDetectHuman;
    public OptionBarView vBarAiDetectVehicle;
    public OptionBarView vBarAiDetectPet;
    public OptionBarView vBarAiDetectOther;

    public OptionBarGroupLayout vBarHumanDetectGroup;
    public OptionBarView vBarHumanDetect;
    public OptionBarView vBarHumanDetectAiDetectBox;
    public OptionBarView vBarHumanDetectDoublingTrack;

    public OptionBarView vBarDetectZone;

    /**
     * The two message push formats, pure text and rich text, each get their own bar under the push
     * group.
     */
    public OptionBarGroupLayout vBarMessagePushGroup;
    public OptionBarView vBarMessagePush;
    public OptionBarView vBarMessagePushPureText;
    public OptionBarView vBarMessagePushRichText;

    /**
     * No group layout field is bound for these four alarm bars.
     */
    public OptionBarView vBarAlarmSensitivity;
    public OptionBarView vBarAlarmTime;
    public OptionBarView vBarAlarmRemindSound;
    public OptionBarView vBarAlarmLight;

    public VhDevAlarmPage(View rootView) {
        vBarAiDetectGroup = rootView.findViewById(R.id.bar_ai_detect_group);
        vBarAiDetect = rootView.findViewById(R.id.bar_ai_detect);
        vBarAiDetectHuman = rootView.findViewById(R.id.bar_ai_detect_human);
        vBarAiDetectVehicle = rootView.findViewById(R.id.bar_ai_detect_vehicle);
        vBarAiDetectPet = rootView.findViewById(R.id.bar_ai_detect_pet);
        vBarAiDetectOther = rootView.findViewById(R.id.bar_ai_detect_other);

        vBarHumanDetectGroup = rootView.findViewById(R.id.bar_human_detect_group);
        vBarHumanDetect = rootView.findViewById(R.id.bar_human_detect);
        vBarHumanDetectAiDetectBox = rootView.findViewById(R.id.bar_human_detect_ai_detect_box);
        vBarHumanDetectDoublingTrack = rootView.findViewById(R.id.bar_human_detect_doubling_track);

        vBarDetectZone = rootView.findViewById(R.id.bar_detect_zone);

        vBarMessagePushGroup = rootView.findViewById(R.id.bar_message_push_group);
        vBarMessagePush = rootView.findViewById(R.id.bar_message_push);
        vBarMessagePushPureText = rootView.findViewById(R.id.bar_message_push_pure_text);
        vBarMessagePushRichText = rootView.findViewById(R.id.bar_message_push_rich_text);

        vBarAlarmSensitivity = rootView.findViewById(R.id.bar_alarm_sensitivity);
        vBarAlarmTime = rootView.findViewById(R.id.bar_alarm_time);
        vBarAlarmRemindSound = rootView.findViewById(R.id.bar_alarm_remind_sound);
        vBarAlarmLight = rootView.findViewById(R.id.bar_alarm_light);
    }
}
