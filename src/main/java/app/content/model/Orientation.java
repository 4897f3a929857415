package app.content.model;

// 이미지 캐시 키를 방향별로 구분하는 값
public enum Orientation {
    /**
     * value goes into image cache keys; renumbering changes every key.
     */
    HORIZONTAL(0),
    VERTICAL(1);

    public final int value;

    Orientation(int value) {
        this.value = value;
    }
}
