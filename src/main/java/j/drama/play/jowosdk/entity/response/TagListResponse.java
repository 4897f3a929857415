/*
 * Wraps a list of TagInfo. With no setter, only a constructor can assign the list reference, and
 * the no-argument one leaves it null.
 */
package j.drama.play.jowosdk.entity.response;

import java.util.ArrayList;

public class TagListResponse{
    /**
     * 标签列表
     */
    private ArrayList<TagInfo> tagList;

    public ArrayList<TagInfo> getTagList() {
        return tagList;
    }

    public TagListResponse(ArrayList<TagInfo> tagList) {
        this.tagList = tagList;
    }

    public TagListResponse() {
    }
}
