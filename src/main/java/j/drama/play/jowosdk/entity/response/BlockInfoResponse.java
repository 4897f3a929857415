/*
 * Response holder for a list of BlockInfo entries. The list is null when the no-argument
 * constructor is used.
 */
package j.drama.play.jowosdk.entity.response;

import java.util.ArrayList;

public class BlockInfoResponse {
    /**
     * 结果集
     */
    private ArrayList<BlockInfo> list;

    public ArrayList<BlockInfo> getList() {
        return list;
    }

    public void setList(ArrayList<BlockInfo> list) {
        this.list = list;
    }

    public BlockInfoResponse(ArrayList<BlockInfo> list) {
        this.list = list;
    }

    public BlockInfoResponse() {
    }
}
