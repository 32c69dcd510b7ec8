/*
 * Sends analytics events through the host router, with a different payload depending on whether
 * the router reports a VIP user. For other users, the caller's event name is sent with the map
 * from createLCSMap, or with null when there is no listener. For VIP users, a fixed action name is
 * sent with a map that gives every known key an empty string and is then overlaid with
 * createVipLCSMap.
 */
package com.sina.lcs.stockcontest.utils;

import com.sina.lcs.stockcontest.router.HostRouterHolder;

import java.util.HashMap;

public class Track {
    public static final String ACTION_NAME = "NativeAppClick";
    public static final String ELEMENT_CONTENT = "element_content";
    public static final String MESSAGE_TITLE = "message_title";
    public static final String LCS_NAME = "lcs_name";
    public static final String SYMBOL = "symbol";
    public static final String PAGE_TITLE = "page_title";
    public static final String SHARE_CHANNEL = "share_channel";
    public static final String IDFA = "idfa";
    public static final String POSITION = "position";
    public static final String IMEI = "imei";
    public static final String LOGIN = "login";
    public static final String UID = "UID";
    public static final String PLAYER_NAME = "player_name";


    public static void doTrack(String eventName, CreateMapListener createMapListener){
        if (!HostRouterHolder.INSTANCE.getInstance().isVip()) {
            if(createMapListener != null){
                HostRouterHolder.INSTANCE.getInstance().sensorStatisticAction(eventName, createMapListener.createLCSMap());
            }else{
                HostRouterHolder.INSTANCE.getInstance().sensorStatisticAction(eventName, null);
            }
        } else {
            // Pre-filling guarantees every known key is present even when the VIP map leaves some
            // out; values from that map overwrite these.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(ELEMENT_CONTENT,"");
            hashMap.put(MESSAGE_TITLE,"");
            hashMap.put(LCS_NAME,"");
            hashMap.put(SYMBOL,"");
            hashMap.put(PAGE_TITLE,"");
            hashMap.put(SHARE_CHANNEL,"");
            hashMap.put(IDFA,"");
            hashMap.put(POSITION,"");
            hashMap.put(IMEI,"");
            hashMap.put(LOGIN,"");
            hashMap.put(UID,"");
            hashMap.put(PLAYER_NAME,"");
            // createVipLCSMap is called for the null check, for keySet and again for each get, so
            // it must return the same contents on every call.
            if(createMapListener != null && createMapListener.createVipLCSMap() != null){
                for (String key : createMapListener.createVipLCSMap().keySet()) {
                    hashMap.put(key,createMapListener.createVipLCSMap().get(key));
                }
                // In the VIP branch, eventName is not sent, and nothing is sent when the listener
                // or its VIP map is null.
                HostRouterHolder.INSTANCE.getInstance().sensorStatisticAction(ACTION_NAME, hashMap);
            }
        }
    }


    /**
     * Supplies one map per branch; each doTrack call uses only the map for the current user type.
     */
    public interface CreateMapListener{
        HashMap<String, Object> createLCSMap();
        HashMap<String, Object> createVipLCSMap();
    }
}
