package app.content.model;

import ids.IdDecoder;

// 서브클래스가 제공하는 prefix와 suffix로 ID를 조립하는 베이스.
public abstract class IdentifiedItem implements BlockInfo {

    // prefix + suffix 복합 키
    @Override
    public final String getId() {
        // The prefix comes first; swapping the order changes every resulting id.
        return IdDecoder.combine(getPrefix(), getSuffix());
    }

    public abstract String getSuffix();

    public abstract String getPrefix();
}
