package com.milaria;

import java.util.TreeSet;

/**
 * A title's episodes by list index, with their season and number, and the ranges of 30 episodes
 * (a range tab each, "EP 1–30", "EP 31–60") that the episode sheet shows within a season.
 */
final class EpisodeBlocks {
    private static final int SIZE = 30;
    private final int[] seasons;
    private final int[] numbers;

    EpisodeBlocks(int[] seasons, int[] numbers) {
        this.seasons = seasons;
        this.numbers = numbers;
    }

    int size() {
        return seasons.length;
    }

    /** The distinct seasons, ascending. */
    int[] seasons() {
        TreeSet<Integer> distinct = new TreeSet<>();
        for (int season : seasons) distinct.add(season);
        int[] result = new int[distinct.size()];
        int i = 0;
        for (int season : distinct) result[i++] = season;
        return result;
    }

    int season(int index) {
        return seasons[index];
    }

    int number(int index) {
        return numbers[index];
    }

    /** The list indices of a season's episodes, in list order. */
    int[] indices(int season) {
        int count = 0;
        for (int value : seasons) if (value == season) count++;
        int[] result = new int[count];
        count = 0;
        for (int i = 0; i < seasons.length; i++) if (seasons[i] == season) result[count++] = i;
        return result;
    }

    /** How many ranges count episodes fill: 61 gives 3. */
    static int blocks(int count) {
        return (count + SIZE - 1) / SIZE;
    }

    static int start(int block) {
        return block * SIZE;
    }

    /** Exclusive: range 2 of 61 episodes ends at 61. */
    static int end(int block, int count) {
        return Math.min(count, start(block) + SIZE);
    }

    /** The range holding a list index among these indices; 0 when it is not among them. */
    static int blockContaining(int[] indices, int index) {
        for (int i = 0; i < indices.length; i++) if (indices[i] == index) return i / SIZE;
        return 0;
    }
}
