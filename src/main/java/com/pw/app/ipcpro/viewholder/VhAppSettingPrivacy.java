/*
 * Caches the views of the privacy settings screen: a scroll view, a container, and cards for
 * camera, microphone, storage, location, cloud storage and ad personalization. Each of the first
 * five cards has a state text and a detail text, while the ad card has only the card itself. All
 * lookups run once, in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.pw.app.ipcpro.R;

public class VhAppSettingPrivacy {

    public static int LAYOUT_RES = R.layout.vh_app_setting_privacy;

    /** 界面根元素 */
    public LinearLayout root;
    /** 返回 */
    public LinearLayout vBack;

    public NestedScrollView vScrollView;

    public LinearLayout vContainer;

    /** 相机权限卡片 */
    public CardView vCameraPermCard;
    /** 相机权限使用状态 */
    public AppCompatTextView vCameraPermState;
    /** 用户权限的使用说明详情 */
    public AppCompatTextView vUserCameraDetail;

    /** 麦克风权限卡片 */
    public CardView vMicPermCard;
    /** 麦克风权限使用状态 */
    public AppCompatTextView vMicPermState;
    /** 用户权限的使用说明详情 */
    public AppCompatTextView vUserMicDetail;

    /** 存储权限卡片 */
    public CardView vStoragePermCard;
    /** 存储权限使用状态 */
    public AppCompatTextView vStoragePermState;
    /** 用户权限的使用说明详情 */
    public AppCompatTextView vUserStorageDetail;

    /** 位置权限卡片 */
    public CardView vLocationPermCard;
    /** 位置权限使用状态 */
    public AppCompatTextView vLocationPermState;
    /** 用户权限的使用说明详情 */
    public AppCompatTextView vUserLocationDetail;

    /** 云存储同意卡片 */
    public CardView vCloudStorageCard;
    /** 云存储同意状态 */
    public AppCompatTextView vCloudStorageState;
    /** 用户权限的使用说明详情 */
    public AppCompatTextView vCloudStorageDetail;

    /** 广告个性化同意卡片 */
    public CardView vAdPersonalizedCard;

    /**
     * The parameter root shadows the field root, so this.root is needed to name the field, and
     * every plain root below refers to the parameter.
     */
    public VhAppSettingPrivacy(@NonNull View root) {
        // findViewById checks the view itself first. If the passed view carries id root, the field
        // is that same view; otherwise it is a descendant with that id, or null.
        this.root = root.findViewById(R.id.root);
        this.vBack =  root.findViewById(R.id.vBack);
        this.vScrollView = root.findViewById(R.id.vScrollView);
        this.vContainer = root.findViewById(R.id.vContainer);
        // Cards and their texts are looked up by separate ids, so each field holds its exact view
        // and none is derived from another.
        this.vCameraPermCard = root.findViewById(R.id.vCameraPermCard);
        this.vCameraPermState = root.findViewById(R.id.vCameraPermState);
        this.vUserCameraDetail = root.findViewById(R.id.vUserCameraDetail);
        this.vMicPermCard = root.findViewById(R.id.vMicPermCard);
        this.vMicPermState = root.findViewById(R.id.vMicPermState);
        this.vUserMicDetail = root.findViewById(R.id.vUserMicDetail);
        this.vStoragePermCard = root.findViewById(R.id.vStoragePermCard);
        this.vStoragePermState = root.findViewById(R.id.vStoragePermState);
        this.vUserStorageDetail = root.findViewById(R.id.vUserStorageDetail);
        this.vLocationPermCard = root.findViewById(R.id.vLocationPermCard);
        this.vLocationPermState = root.findViewById(R.id.vLocationPermState);
        this.vUserLocationDetail = root.findViewById(R.id.vUserLocationDetail);
        this.vCloudStorageCard = root.findViewById(R.id.vCloudStorageCard);
        this.vCloudStorageState = root.findViewById(R.id.vCloudStorageState);
        this.vCloudStorageDetail = root.findViewById(R.id.vCloudStorageDetail);
        this.vAdPersonalizedCard = root.findViewById(R.id.vAdPersonalizedCard);
    }
}
