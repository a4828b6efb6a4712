package com.obraren.answer.module.main.bean;

/**
 * Posted when the new-user dialog sends the user to the tab that the main presenter names.
 */
public class NewUserDialogJumpEvent {
}
