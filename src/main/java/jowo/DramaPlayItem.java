/*
 * Adapts a Jowo DramaPlay to ContentSummary by forwarding each getter to the wrapped play. The
 * drama count becomes the position, getDramaNum the version, the name the slug and the cover the
 * heading.
 */
package jowo;

import app.content.model.ContentSummary;
import j.drama.play.jowosdk.entity.DramaPlay;

/**
 * An immutable class description for a {@link DramaPlay} instance.
 */
public final class DramaPlayItem extends ContentSummary {
    public final DramaPlay play;

    public DramaPlayItem (DramaPlay play) {
        this.play = play;
    }

    @Override
    public final int getPosition() {
        return play.getDramaCount();
    }

    @Override
    public final String getSecondaryId() {
        return "jowo";
    }

    @Override
    public final int getVersion() {
        return play.getDramaNum();
    }

    @Override
    public final String getSlug() {
        return play.getName();
    }

    @Override
    public final Object getPayload() {
        return play;
    }

    @Override
    public final String getPrimaryId() {
        return String.valueOf(this.play.getVid());
    }

    @Override
    public final String getHeading() {
        return play.getCover();
    }

    /**
     * Premium exactly when is_dubbing equals 1.
     */
    @Override
    public final boolean isPremium () {
        return play.getIsDubbing() == 1;
    }

    /**
     * Locked only when an expiry time is present and ContentSummary.isTimestampReached reports it
     * reached; a null expiry never locks.
     */
    @Override
    public final boolean isLocked () {
        Long expire = play.getExpireTime();
        return expire != null && ContentSummary.isTimestampReached(expire);
    }
}
