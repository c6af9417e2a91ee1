/*
 * Callbacks from the reservation screen to its host: a rebuilt draft, a step change, and whether
 * any time slot is selected.
 */
package cn.lanlarex.meeting.detail;

import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;

public interface ReserveListener {

    void onReserveVoChanged(MeetingRoomReserveVo reserveVo);

    void onStepChanged(int stepChanged);

    void onTimePickerChanged(boolean hasSelection);
}
