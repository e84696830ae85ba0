/*
 * Reports whether a service end time has not yet passed.
 */
package com.telbelia.utils;

public class ServiceTimeTestUtil {


    /**
     * 时间比较
     *
     */
    public static boolean ServiceIsValid(long endTime) {

        long currentTime = DateUtils.getCurrentTime();  //获取当前时间

        // endTime must use the same unit as DateUtils.getCurrentTime; an end time equal to now
        // still counts as valid.
        if (endTime < currentTime) {

            return false;
        } else {

            return true;
        }
    }


}
