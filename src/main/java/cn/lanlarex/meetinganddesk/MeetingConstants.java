/*
 * Integer property ids that the bindings use when notifying or checking property changes.
 */
package cn.lanlarex.meetinganddesk;

public class MeetingConstants {
    public static final int BR_ORDER_PLACE = 0;
    public static final int BR_RESERVE = 1;
    public static final int BR_CITY = 2;
    public static final int BR_ROOM = 3;
}
