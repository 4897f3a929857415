/*
 * Predicate whose test depends on kind: 0 accepts status bar notifications that are not ongoing,
 * and any other kind accepts any non-null DramaInfo.
 */
package app.notification;

import android.service.notification.StatusBarNotification;

import j.drama.play.jowosdk.entity.response.DramaInfo;

import java.util.function.Predicate;

public final class NotificationFilter implements Predicate {
    public final int kind;

    public NotificationFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object sbn) {
        return switch (kind) {
            case 0 -> !((StatusBarNotification) sbn).isOngoing();
            default -> (DramaInfo) sbn != null;
        };
    }
}
