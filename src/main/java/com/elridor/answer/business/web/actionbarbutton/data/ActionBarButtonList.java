/*
 * Holds the type and the buttons of an action bar, and answers whether it uses the "more" style
 * and whether any button shows a red point.
 */
package com.elridor.answer.business.web.actionbarbutton.data;

import java.util.List;

/**
 * actionbar按钮列表包装类
 */
public class ActionBarButtonList {
    /**
     * 按钮类型，1 为 more 样式
     */
    private int type;
    /**
     * 按钮列表
     */
    private List<ActionBarButtonBean> buttons;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ActionBarButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButtonBean> buttons) {
        this.buttons = buttons;
    }

    public boolean isMoreType() {
        return type == 1;
    }

    /**
     * Returns true at the first button with a red point, and false for an empty list. buttons must
     * be non-null, because the loop reads it directly.
     */
    public boolean hasRedpoint() {
        for (ActionBarButtonBean buttonBean : buttons) {
            if (buttonBean.hasRedPoint()) {
                return true;
            }
        }
        return false;

    }
}
