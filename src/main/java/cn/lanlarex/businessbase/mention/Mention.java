/*
 * Holds one mention found in a text: the raw block, its start and end positions, the colour and
 * text it is drawn with, and the user it refers to. MentionSpan reads the colour when drawing.
 */
package cn.lanlarex.businessbase.mention;

import cn.lanlarex.businessbase.user.beans.UserVo;

/**
 * A "|||...atUser...|||" block found in a text: its raw form, its place and how it is shown.
 */
public class Mention {
    private String raw;
    private int start;
    private int end;
    private int color;
    private String text;
    private UserVo user;

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The stored text is what getDisplayText returns; the setter and getter have different names
     * but share this one field.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getDisplayText() {
        return text;
    }

    public UserVo getUser() {
        return user;
    }

    public void setUser(UserVo user) {
        this.user = user;
    }
}
