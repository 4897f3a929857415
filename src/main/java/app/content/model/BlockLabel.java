/*
 * Turns a block entry into display text for the current locale: the kind number picks the block's
 * own name, a localized string for its type label, or the rankings string.
 */
package app.content.model;

import android.content.Context;

import compose.lambda.AsyncTimeoutQueue;

import you.drama.shorts.R;

// 블록과 활성 여부를 담는 라벨.
public final class BlockLabel {
    public final AsyncTimeoutQueue block;
    public boolean enabled;

    public BlockLabel(AsyncTimeoutQueue block, boolean enabled) {
        this.block = block;
        this.enabled = enabled;
    }

    // kind 2는 BlockInfo의 이름, kind 1은 BlockType을 현지화한 문자열, kind 3은 랭킹 문자열을 쓴다
    public String getLabel(Context ctx) {
        // The stored object must match the kind, or the casts below throw ClassCastException.
        Object val = this.block.data;
        int type = this.block.type;
        if (type == 2) {
            return ((BlockInfo) val).getName();
        }
        if (type == 1) {
            BlockType label = (BlockType) val;
            String str = label.label;
            // Matching ignores case, so "HOT" also maps to the hot string; "ai" alone returns
            // fixed text, not a resource.
            if (str.equalsIgnoreCase("hot")) {
                return ctx.getString(R.string.block_hot);
            }
            if (str.equalsIgnoreCase("new")) {
                return ctx.getString(R.string.block_new);
            }
            if (str.equalsIgnoreCase("dubbed")) {
                return ctx.getString(R.string.dubbed);
            }
            if (str.equalsIgnoreCase("male")) {
                return ctx.getString(R.string.block_male);
            }
            if (str.equalsIgnoreCase("female")) {
                return ctx.getString(R.string.block_female);
            }
            if (str.equalsIgnoreCase("comic")) {
                return ctx.getString(R.string.block_comics);
            }
            if (str.equalsIgnoreCase("local")) {
                return ctx.getString(R.string.block_local);
            }
            if (str.equalsIgnoreCase("foreign")) {
                return ctx.getString(R.string.block_foreign);
            }
            if (str.equalsIgnoreCase("ai")) {
                return "AI";
            }
        } else if (type == 3) {
            return ctx.getString(R.string.block_rankings);
        }
        // Only kinds other than 1, 2 and 3 reach this, because every BlockType label has its own
        // branch above.
        return "";
    }
}
