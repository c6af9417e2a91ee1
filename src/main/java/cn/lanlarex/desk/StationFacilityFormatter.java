/*
 * Builds a one-line facility list for a station from its flag fields. It appends the localized
 * label of each flag equal to 1 in a fixed order, then cuts the text at the last "、" separator.
 * The confirm screen shows the result and hides the line when it is empty.
 */
package cn.lanlarex.desk;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.desk.beans.StationInfoVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;

public class StationFacilityFormatter {

    /**
     * Returns an empty string for a null station or when no flag equals 1.
     */
    public static String formatFacilities(StationInfoVo stationInfo, Context context) {

        if (stationInfo == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();

        if (stationInfo.getIsActivity()==1){
            buffer.append(context.getString(AppResourceIds.StringIds.order_isActivity));
        }
        if (stationInfo.getIsCoffeeHouse()==1){
            buffer.append(context.getString(AppResourceIds.StringIds.order_isCoffeeHouse));
        }
        if (stationInfo.getIsMeetingRoom()==1){
            buffer.append(context.getString(AppResourceIds.StringIds.order_isMeetingRoom));
        }
        if (stationInfo.getIsPhoneBooth()==1){
            buffer.append(context.getString(AppResourceIds.StringIds.order_isPhoneBooth));
        }
        if (stationInfo.getIsPurifiedWater()==1){
            buffer.append(context.getString(AppResourceIds.StringIds.order_isPurifiedWater));
        }
        if (stationInfo.getIsRelaxZone()==1){
            buffer.append(context.getString(AppResourceIds.StringIds.order_isRelaxZone));
        }
        if (stationInfo.getIsReproTyp()==1){
            buffer.append(context.getString(AppResourceIds.StringIds.order_isReproTyp));
        }
        if (stationInfo.getIsSelfSupermarket()==1){
            buffer.append(context.getString(AppResourceIds.StringIds.order_isSelfSupermarket));
        }
        if (stationInfo.getIsWifi()==1){
            buffer.append(context.getString(AppResourceIds.StringIds.order_isWifi));
        }

        // TextUtils.isEmpty accepts the buffer as a CharSequence, so it checks the length without
        // converting to a String.
        if (TextUtils.isEmpty(buffer)){
            return "";
        }else {
            // When there is no "、", the text is returned whole; otherwise everything from the last
            // "、" onward is dropped, e.g. "A、B、" becomes "A、B".
            if (buffer.lastIndexOf("、")==-1){
                return buffer.toString();
            }else {
                return buffer.substring(0, buffer.lastIndexOf("、"));
            }
         
        }
    }

}
