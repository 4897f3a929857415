package j.drama.play.jowosdk.entity.response;

/** One block (a shelf of the catalogue) that the SDK's block list names: its id and name. */
public class BlockInfo {
    private int id;
    private String name;

    public BlockInfo() {
    }

    public BlockInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
