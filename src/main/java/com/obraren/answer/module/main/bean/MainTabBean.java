package com.obraren.answer.module.main.bean;

/**
 * A tab of the main screen as the server gives it. The type picks the page; a tab with a route opens
 * that page instead of showing its own.
 */
public class MainTabBean {

    public static final int TYPE_MINE = 1;
    public static final int TYPE_NEWS = 2;
    public static final int TYPE_WEB = 3;
    public static final int TYPE_SDK_WEB = 4;

    private int id;
    private String title;
    private int type;
    private String url;
    private String route;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getRoute() {
        return route;
    }
}
