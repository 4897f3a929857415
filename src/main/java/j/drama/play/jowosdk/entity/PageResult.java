package j.drama.play.jowosdk.entity;

import java.util.List;

/**
 * One page of a paged SDK list: the items, the server's total count and whether a next page exists.
 */
public class PageResult<T> {
    private List<T> list;
    private int totalCount;
    private boolean hasNext;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }
}
