package app.content.model;

import java.util.ArrayList;
import java.util.List;

import ids.IdDecoder;

// 블록 메타데이터.
public interface BlockInfo {
    Gender getGender();

    // 각 id를 디코딩한 리스트
    default ArrayList getIdList() {
        ArrayList decoded = new ArrayList();
        // Iterates getIds(), so an implementation overriding getIds() changes what gets decoded
        // here.
        for (String id : getIds()) {
            String raw = id;
            decoded.add(IdDecoder.decode(raw));
        }
        return decoded;
    }

    String getId();

    String getName();

    // 기본 구현은 getId()를 분할한 id 리스트
    default List<String> getIds() {
        // Implementations that keep several ids override this; the default derives them from
        // getId().
        return IdDecoder.splitIds(getId());
    }

    Scope getScope();

}
