package app.content.model;

// 불변 position과 변경 가능한 가시성을 가진 슬롯 상태.
public final class SlotState {
    public final int position;
    /**
     * Only visibility changes; the position stays fixed for the slot's lifetime.
     */
    public boolean visible;

    public SlotState(int position, boolean visible) {
        this.position = position;
        this.visible = visible;
    }
}
