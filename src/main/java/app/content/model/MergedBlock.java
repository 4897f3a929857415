package app.content.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import ids.IdDecoder;

// 동일 이름의 블록을 하나로 합친 뷰.
// getIds()는 병합된 블록들의 id 전체를 합쳐서 돌려준다.
public final class MergedBlock implements BlockInfo {
    public final Gender gender;
    // mergeByName에서 병합할 때마다 변경하므로 ArrayList를 사용한다.
    public final ArrayList<String> ids;
    public final String name;
    public final Scope scope;

    public MergedBlock(BlockInfo block) {
        this.name = block.getName();
        this.gender = block.getGender();
        this.scope = block.getScope();
        // Copies the ids so later merges never modify the source block's list.
        this.ids = new ArrayList(block.getIds());
    }

    // 이름별(대소문자와 앞뒤 공백을 무시)로 블록을 그루핑해 이름당 하나의 MergedBlock을 반환한다.
    // gender와 scope는 처음 본 블록의 값을 유지한다.
    public static ArrayList<MergedBlock> mergeByName(List<? extends BlockInfo> blocks) {
        LinkedHashMap<String, MergedBlock> merged = new LinkedHashMap<>();
        for (BlockInfo block : blocks) {
            if (block == null) {
                continue;
            }
            String name = block.getName();
            // Example: " Drama " and "drama" share key "drama"; a null name groups with blank
            // names. Locale.US keeps lowercasing independent of the device locale.
            String key = name == null ? "" : name.trim().toLowerCase(Locale.US);
            MergedBlock existing = merged.get(key);
            if (existing == null) {
                // The first block's name is kept unchanged, untrimmed and with its case, as the
                // merged name.
                merged.put(key, new MergedBlock(block));
            } else {
                List<String> incoming = block.getIds();
                // LinkedHashSet으로 중복 id 제거 + 관측 순서 유지
                LinkedHashSet<String> union = new LinkedHashSet<>(existing.ids);
                // A later block whose getIds() returns null throws here.
                union.addAll(incoming);

                // 재할당 대신 기존 리스트를 in-place 변경한다.
                existing.ids.clear();
                existing.ids.addAll(union);
            }
        }
        // The result keeps the order in which each name was first seen.
        return new ArrayList<>(merged.values());
    }

    @Override
    public ArrayList getIdList() {
        ArrayList<String> list = this.ids;
        ArrayList decoded = new ArrayList<>(list.size());
        for (String s : list) {
            decoded.add(IdDecoder.decode(s));
        }
        return decoded;
    }

    @Override
    public Gender getGender() {
        return this.gender;
    }

    @Override
    public String getId() {
        List<String> list = this.ids;
        // With no ids this returns an empty string; otherwise the first id.
        if (list.isEmpty()) {
            return "";
        }
        return list.get(0);
    }

    @Override
    public List getIds() {
        // Read-only view over the live list, so it reflects later in-place merges.
        return Collections.unmodifiableList(this.ids);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Scope getScope() {
        return this.scope;
    }
}
