package db.metadata;

import com.moloco.sdk.internal.publisher.k0_2;

import comparators.SwitchComparator;
import dbdriver.DbConnection;
import dbdriver.DbStatement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jdk7.AutoCloseableKt;

public abstract class SchemaReader {
    /**
     * The caller owns the statement and its closing; the result uses ForeignKeyRow's natural
     * ordering, so ForeignKeyRow must be Comparable.
     */
    public static final List readForeignKeys(DbStatement statement) {
        int idColumn = k0_2.m(statement, "id");
        int seqColumn = k0_2.m(statement, "seq");
        int fromColumn = k0_2.m(statement, "from");
        int toColumn = k0_2.m(statement, "to");
        List createListBuilder = CollectionsKt.createListBuilder();
        while (statement.step()) {
            // id and seq come back as long values and are narrowed to int.
            createListBuilder.add(new ForeignKeyRow((int) statement.getLong(idColumn), (int) statement.getLong(seqColumn), statement.getText(fromColumn), statement.getText(toColumn)));
        }
        return CollectionsKt.sorted((Iterable) CollectionsKt.build(createListBuilder));
    }

    public static final IndexInfo readIndexInfo(DbConnection connection, String indexName, boolean indexFlag) {
        // The index name is wrapped in backticks to quote it as an identifier.
        DbStatement statement = connection.prepare("PRAGMA index_xinfo(`" + indexName + "`)");
        IndexInfo indexInfo = null;
        try {
            int seqnoColumn = k0_2.m(statement, "seqno");
            int cidColumn = k0_2.m(statement, "cid");
            int nameColumn = k0_2.m(statement, "name");
            int descColumn = k0_2.m(statement, "desc");
            // Any missing column means the index info cannot be read; null is returned then
            if (seqnoColumn != -1 && cidColumn != -1 && nameColumn != -1 && descColumn != -1) {
                // Both maps are keyed by seqno, so they stay parallel; a repeated seqno keeps only
                // its last row.
                LinkedHashMap columnsBySeqno = new LinkedHashMap();
                LinkedHashMap ordersBySeqno = new LinkedHashMap();
                while (statement.step()) {
                    // index_xinfo reports cid -1 for the rowid and -2 for expressions, so only
                    // real table columns are kept; e.g. the rows (seqno 0, cid 2, name b, desc 1)
                    // and (seqno 1, cid -1) give columns [b] and orders [DESC].
                    if (((int) statement.getLong(cidColumn)) >= 0) {
                        int seqno = (int) statement.getLong(seqnoColumn);
                        String name = statement.getText(nameColumn);
                        String str = statement.getLong(descColumn) > 0 ? "DESC" : "ASC";
                        columnsBySeqno.put(Integer.valueOf(seqno), name);
                        ordersBySeqno.put(Integer.valueOf(seqno), str);
                    }
                }
                Set entrySet = columnsBySeqno.entrySet();
                // Entries are reordered with the given comparator and only their values are kept,
                // which gives the column name list.
                Iterable<Map.Entry> sortedWith = CollectionsKt.sortedWith((Iterable) entrySet, new SwitchComparator(27));
                ArrayList arrayList = new ArrayList(CollectionsKt.h(sortedWith));
                for (Map.Entry entry : sortedWith) {
                    arrayList.add((String) entry.getValue());
                }
                List list = CollectionsKt.toList(arrayList);
                Set entrySet2 = ordersBySeqno.entrySet();
                Iterable<Map.Entry> sortedWith2 = CollectionsKt.sortedWith((Iterable) entrySet2, new SwitchComparator(28));
                ArrayList arrayList2 = new ArrayList(CollectionsKt.h(sortedWith2));
                for (Map.Entry entry2 : sortedWith2) {
                    arrayList2.add((String) entry2.getValue());
                }
                indexInfo = new IndexInfo(indexName, list, CollectionsKt.toList(arrayList2), indexFlag);
            }
        } catch (Throwable th) {
            // On failure the statement is closed with the error attached, and then the error is
            // rethrown.
            try {
                throw th;
            } finally {
                AutoCloseableKt.closeFinally(statement, th);
            }
        }
        // Closes the statement on the normal path as well, including when null is returned for
        // missing columns.
        AutoCloseableKt.closeFinally(statement, null);
        return indexInfo;
    }
}
