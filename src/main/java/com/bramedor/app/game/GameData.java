/*
 * Serializable record for one game entry: title, description, image and link URLs, play and tip
 * counters and a score list. Values are set only through the six-argument constructor. After that,
 * the counters change only through the setters, which add one per call.
 */
package com.bramedor.app.game;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameData implements Serializable {

    private String imageUrl;
    private String linkUrl;
    private String title;
    private String description;
    private int playCount;
    private int tipCount;
    /**
     * getScores returns this list itself, so callers change scores in place. It starts empty,
     * including after the no-argument constructor.
     */
    private List<Integer> scores = new ArrayList<>();

    /**
     * Leaves every string null and both counters at zero.
     */
    public GameData() {

    }

    public GameData(String title, String description, String imageUrl, String linkUrl, int playCount, int tipCount) {
        this.imageUrl = imageUrl;
        this.description = description;
        this.linkUrl = linkUrl;
        this.title = title;
        this.playCount = playCount;
        this.tipCount = tipCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getTipCount() {
        return tipCount;
    }

    // The argument is ignored; each call increments the count by one
    public void setPlayCount(int playCount) {
        this.playCount = getPlayCount() + 1;
    }

    // The argument is ignored; each call increments the count by one
    public void setTipCount(int tipCount) {
        this.tipCount = getTipCount() + 1;
    }

    public List<Integer> getScores() {
        return scores;
    }
}
