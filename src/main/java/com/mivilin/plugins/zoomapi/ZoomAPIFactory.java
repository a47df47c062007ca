/*
 * Hands out one shared instance per Zoom API area, chosen by a name string and created lazily on
 * first request. Each of the nine static fields caches the instance for its name, so later calls
 * with the same name get that same object back rather than a new one. The return type is the empty
 * ZoomAPI base class, so callers cast the result to the matching interface, for example
 * ZoomAccountAPI for the object built from ZoomAccountAPIImpl.
 */
package com.mivilin.plugins.zoomapi;

import com.mivilin.plugins.zoomapi.function.ZoomAPI;
import com.mivilin.plugins.zoomapi.function.ZoomAccountAPIImpl;
import com.mivilin.plugins.zoomapi.function.ZoomBillingAPIImpl;
import com.mivilin.plugins.zoomapi.function.ZoomMeetingAPIImpl;
import com.mivilin.plugins.zoomapi.function.ZoomPollingAPIImpl;
import com.mivilin.plugins.zoomapi.function.ZoomRecordAPIImpl;
import com.mivilin.plugins.zoomapi.function.ZoomReportAPIImpl;
import com.mivilin.plugins.zoomapi.function.ZoomUserAPIImpl;
import com.mivilin.plugins.zoomapi.function.ZoomWebinarAPIImpl;
import com.mivilin.plugins.zoomapi.function.ZoomWebhooksAPIImpl;

public class ZoomAPIFactory {

    /**
     * Lazily filled caches, one per name; each stays null until its name is first requested and
     * then holds that instance for the life of the class.
     */
    private static ZoomAPI accountAPI;
    private static ZoomAPI billingAPI;
    private static ZoomAPI meetingAPI;
    private static ZoomAPI userAPI;
    private static ZoomAPI reportAPI;
    private static ZoomAPI recordAPI;
    private static ZoomAPI pollingAPI;
    private static ZoomAPI webinarAPI;
    private static ZoomAPI webhooksAPI;

    /**
     * Matches className against interface-style names such as "ZoomMeetingAPI", not the Impl class
     * names; because equals is called on the literal, a null name falls through to the final null
     * return instead of throwing.
     */
    public static ZoomAPI getInstance(String className){
        if("ZoomAccountAPI".equals(className)){
            if( accountAPI == null ){
                accountAPI = new ZoomAccountAPIImpl();
            }
            return accountAPI;
        }else if("ZoomBillingAPI".equals(className)){
            if( billingAPI == null ){
                billingAPI = new ZoomBillingAPIImpl();
            }
            return billingAPI;
        }else if("ZoomUserAPI".equals(className)){
            if( userAPI == null ){
                userAPI = new ZoomUserAPIImpl();
            }
            return userAPI;
        }else if("ZoomMeetingAPI".equals(className)){
            if( meetingAPI == null ){
                meetingAPI = new ZoomMeetingAPIImpl();
            }
            return meetingAPI;
        }else if("ZoomReportAPI".equals(className)){
            if( reportAPI == null ){
                reportAPI = new ZoomReportAPIImpl();
            }
            return reportAPI;
        }else if("ZoomRecordAPI".equals(className)){
            if( recordAPI == null ){
                recordAPI = new ZoomRecordAPIImpl();
            }
            return recordAPI;
        }else if("ZoomPollingAPI".equals(className)){
            if( pollingAPI == null ){
                pollingAPI = new ZoomPollingAPIImpl();
            }
            return pollingAPI;
        }else if("ZoomWebinarAPI".equals(className)){
            if( webinarAPI == null ){
                webinarAPI = new ZoomWebinarAPIImpl();
            }
            return webinarAPI;
        }else if("ZoomWebhooksAPI".equals(className)){
            if( webhooksAPI == null ){
                webhooksAPI = new ZoomWebhooksAPIImpl();
            }
            return webhooksAPI;
        }
        // Reached for null or any unrecognised name, including an Impl class name like
        // "ZoomUserAPIImpl".
        return null;
    }

}
