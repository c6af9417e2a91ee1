/*
 * Declares two callbacks: one takes a DeskLongDetailVo to pay for, the other closes a dialog.
 */
package cn.lanlarex.lease.widget;

import cn.lanlarex.lease.bean.DeskLongDetailVo;

/**
 * 工位详情
 */

public interface DeskLongDetailCallback {
     void  toPay(DeskLongDetailVo vo);
     void closeDialog();
}
