package com.telterel.core.model;

/** One row of drama_favorites. */
public class DramaFavoritesInfo {
    public String dramaId;
    public String dramaName;
}
