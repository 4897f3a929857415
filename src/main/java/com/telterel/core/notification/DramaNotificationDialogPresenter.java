/*
 * Presenter for the drama notification card, adding only a named logger to the base presenter
 * whose view field the activity reads.
 */
package com.telterel.core.notification;

import app.core3.AppLogger;

import dialogcontract.NotificationPresenter;
import dialogcontract.NotificationView;

import base.BasePresenter;

public class DramaNotificationDialogPresenter extends BasePresenter<NotificationView> implements NotificationPresenter {

    public static final AppLogger logger = new AppLogger("DramaNotificationDialogPresenter");

}
