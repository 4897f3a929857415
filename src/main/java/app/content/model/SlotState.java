package app.content.model;

// 불변 titleRes과 변경 가능한 선택 상태를 가진 슬롯 상태.
public final class SlotState {
    public final int titleRes;
    /**
     * Only the selection changes; the title stays fixed for the slot's lifetime.
     */
    public boolean selected;

    public SlotState(int titleRes, boolean selected) {
        this.titleRes = titleRes;
        this.selected = selected;
    }
}
