/*
 * Maps three user flags (member, VIP, official) onto badge icons of an IconTextView; each setter
 * passes its drawable id to addIcon twice when its flag is true, and the id with 0 when it is
 * false.
 */
package cn.lanlarex.company.widget;

import cn.lanlarex.company.R2;

public class UserTextView extends IconTextView {
    private static final int memberFlag = R2.drawable.member_vip;
    private static final int vipFlag = R2.drawable.follow_header_isenter_group;
    private static final int officialFlag = R2.drawable.user_official;
    public void setMember(boolean isMember) {
        addIcon(memberFlag, isMember ? memberFlag : 0);
    }

    public void setVip(boolean isVip) {
        addIcon(vipFlag, isVip ? vipFlag : 0);
    }

    public void setOffical(boolean isOffical) {
        addIcon(officialFlag, isOffical ? officialFlag : 0);
    }
}
