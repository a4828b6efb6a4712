package com.elridor.answer.business.web.actionbarbutton.data;

/**
 * One action bar button: its title, the route it launches and whether it has a red point.
 */
public class ActionBarButtonBean {

    private String title;
    private String action;
    private boolean redPoint;

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public boolean hasRedPoint() {
        return redPoint;
    }
}
