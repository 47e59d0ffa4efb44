/*
 * Holds a mutable alert record of a flag, a date, a count and a text, each with a plain getter and
 * setter that store values unchecked. A new instance starts as false, null, zero and an empty
 * string.
 */
package biz.sysazo.fleet.value;

import java.util.Date;

public class AlertValue {

    private boolean flagged = false;
    private Date date = null;
    private int count = 0;
    private String text = "";

    public Date getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public String getText() {
        return text;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean status) {
        this.flagged = status;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setText(String text) {
        this.text = text;
    }

}
