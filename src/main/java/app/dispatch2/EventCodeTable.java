/*
 * Builds, once at class load, a HashMap from each numeric event code to the oo3 constant that owns
 * it. The oo3 keys and their codes are gathered in v4, then copied into an immutable set-multimap
 * that drops keys with no codes. Every code is checked against the range -82 to -1, and a code
 * claimed by two keys is rejected. Either failure throws a0_2 from the static initializer, so in
 * Java the class fails to load with ExceptionInInitializerError. Sixteen keys receive two codes
 * and the rest one, 82 codes in all.
 */
package app.dispatch2;

import ads_mobile_sdk.lo3;
import ads_mobile_sdk.oo3;

import androidx.fragment.app.a0_2;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import maps.FrozenMapBuilder;

import multimap.BuilderEntrySet;
import multimap.BuilderMap;
import multimap.EmptySetMultimap;
import multimap.EntrySetView;
import multimap.FrozenMap;
import multimap.FrozenSet;
import multimap.FrozenSetMultimap;
import multimap.ValueBucket;

// Maps every event code (from -82 to -1) to its oo3 type; a code may belong to one type only.
public abstract class EventCodeTable
{
    public static final HashMap codes;

    static
    {
        // n sizes the arrays for the keys that take two codes; only slots 0 and 1 are filled.
        final int n = ConstantMixer.mix(1443467484, 1773586358, -1100474093, 430778871) ^ 0x1b056974;
        final androidx.browser.customtabs.y_2 v4 = new androidx.browser.customtabs.y_2(5, false);

        final Long[] pair0 = new Long[n];
        pair0[0] = -42L;
        pair0[1] = -64L;
        v4.G(oo3.a, pair0);
        final Long[] pair1 = new Long[n];
        pair1[0] = -6L;
        pair1[1] = -53L;
        v4.G(oo3.b_4, pair1);
        final Long[] pair2 = new Long[n];
        pair2[0] = -41L;
        pair2[1] = -31L;
        v4.G(oo3.c, pair2);
        final Long[] pair3 = new Long[n];
        pair3[0] = -40L;
        pair3[1] = -28L;
        v4.G(oo3.d, pair3);
        final Long[] pair4 = new Long[n];
        pair4[0] = -29L;
        pair4[1] = -37L;
        v4.G(oo3.e, pair4);
        final Long[] pair5 = new Long[n];
        pair5[0] = -80L;
        pair5[1] = -32L;
        v4.G(oo3.f, pair5);
        final Long[] pair6 = new Long[n];
        pair6[0] = -17L;
        pair6[1] = -36L;
        v4.G(oo3.g, pair6);
        final Long[] pair7 = new Long[n];
        pair7[0] = -82L;
        pair7[1] = -35L;
        v4.G(oo3.h, pair7);
        final Long[] pair8 = new Long[n];
        pair8[0] = -63L;
        pair8[1] = -52L;
        v4.G(oo3.i, pair8);
        final Long[] pair9 = new Long[n];
        pair9[0] = -23L;
        pair9[1] = -11L;
        v4.G(oo3.j, pair9);
        final Long[] pair10 = new Long[n];
        pair10[0] = -69L;
        pair10[1] = -68L;
        v4.G(oo3.k, pair10);
        final Long[] pair11 = new Long[n];
        pair11[0] = -62L;
        pair11[1] = -55L;
        v4.G(oo3.l, pair11);
        final Long[] pair12 = new Long[n];
        pair12[0] = -78L;
        pair12[1] = -25L;
        v4.G(oo3.m, pair12);
        final Long[] pair13 = new Long[n];
        pair13[0] = -71L;
        pair13[1] = -3L;
        v4.G(oo3.n, pair13);
        final Long[] pair14 = new Long[n];
        pair14[0] = -18L;
        pair14[1] = -4L;
        v4.G(oo3.o, pair14);
        final Long[] pair15 = new Long[n];
        pair15[0] = -67L;
        pair15[1] = -19L;
        v4.G(oo3.p, pair15);
        v4.G(oo3.q, new Long[]{-58L});
        v4.G(oo3.r, new Long[]{-2L});
        v4.G(oo3.s, new Long[]{-34L});
        v4.G(oo3.t, new Long[]{-30L});
        v4.G(oo3.u, new Long[]{-56L});
        v4.G(oo3.w, new Long[]{-57L});
        v4.G(oo3.x, new Long[]{-66L});
        v4.G(oo3.y, new Long[]{-60L});
        v4.G(oo3.z, new Long[]{-27L});
        v4.G(oo3.A, new Long[]{-26L});
        v4.G(oo3.B, new Long[]{-74L});
        v4.G(oo3.C, new Long[]{-77L});
        v4.G(oo3.E, new Long[]{-38L});
        v4.G(oo3.G, new Long[]{-79L});
        v4.G(oo3.H, new Long[]{-7L});
        v4.G(oo3.I, new Long[]{-51L});
        v4.G(oo3.J, new Long[]{-9L});
        v4.G(oo3.K, new Long[]{-47L});
        v4.G(oo3.L, new Long[]{-70L});
        v4.G(oo3.M, new Long[]{-14L});
        v4.G(oo3.N, new Long[]{-5L});
        v4.G(oo3.O, new Long[]{-39L});
        v4.G(oo3.P, new Long[]{-8L});
        v4.G(oo3.Q, new Long[]{-54L});
        v4.G(oo3.R, new Long[]{-15L});
        v4.G(oo3.S, new Long[]{-12L});
        v4.G(oo3.T, new Long[]{-21L});
        v4.G(oo3.U, new Long[]{-43L});
        v4.G(oo3.F, new Long[]{-20L});
        v4.G(oo3.D, new Long[]{-81L});
        v4.G(oo3.V, new Long[]{-46L});
        v4.G(oo3.W, new Long[]{-61L});
        v4.G(oo3.X, new Long[]{-44L});
        v4.G(oo3.v, new Long[]{-59L});
        v4.G(oo3.Y, new Long[]{-49L});
        v4.G(oo3.Z, new Long[]{-75L});
        v4.G(oo3.a0, new Long[]{-24L});
        v4.G(oo3.f0, new Long[]{-13L});
        v4.G(oo3.g0, new Long[]{-1L});
        v4.G(oo3.b0, new Long[]{-33L});
        v4.G(oo3.c0, new Long[]{-45L});
        v4.G(oo3.d0, new Long[]{-50L});
        v4.G(oo3.e0, new Long[]{-65L});
        v4.G(oo3.h0, new Long[]{-16L});
        v4.G(oo3.i0, new Long[]{-73L});
        v4.G(oo3.j0, new Long[]{-10L});
        v4.G(oo3.k0, new Long[]{-48L});
        v4.G(oo3.l0, new Long[]{-22L});
        v4.G(oo3.m0, new Long[]{-76L});
        v4.G(oo3.n0, new Long[]{-72L});
        final BuilderMap map = (BuilderMap) v4.c;
        FrozenSetMultimap table;
        // A null map and a map with an empty entry set both yield the shared empty multimap, and
        // then codes ends up empty.
        if (map == null)
        {
            table = EmptySetMultimap.INSTANCE;
        }
        else
        {
            final Set entrySet = map.entrySet();

            if (((AbstractCollection)entrySet).isEmpty())
            {
                table = EmptySetMultimap.INSTANCE;
            }
            else
            {
                final BuilderEntrySet entries = (BuilderEntrySet)entrySet;

                // The builder is presized to the number of keys collected.
                final FrozenMapBuilder builder = new FrozenMapBuilder(entries.map.size());

                int total = 0;
                for (final Map.Entry entry : (Iterable<Map.Entry>) entries)
                {
                    final Object key = entry.getKey();
                    final ValueBucket bucket = (ValueBucket)entry.getValue();

                    // Each bucket is copied into a FrozenSet, so repeated codes under one key
                    // collapse to one, and keys whose copy is empty are skipped.
                    final AbstractCollection values = FrozenSet.copyOf(bucket.values());

                    if (values.isEmpty())
                    {
                        continue;
                    }

                    builder.put(key, values);

                    // Total counts codes across kept keys and becomes the multimap's size, e.g.
                    // two keys with two codes and one with one give 5.
                    total = values.size() + total;
                }

                final FrozenMap frozen = builder.build(true);

                table = new FrozenSetMultimap(frozen, total, null);
            }
        }

        EntrySetView entryView;
        // The entry view is created on first use and cached in table.entries, so the second pass
        // below reuses the same view.
        if ((entryView = table.entries) == null)
        {
            entryView = new EntrySetView(table);

            table.entries = entryView;
        }
        final Iterator iterator = entryView.entryIterator();
        while (iterator.hasNext())
        {
            final Map.Entry entry2 = (Map.Entry) iterator.next();
            // Bounds are inclusive: -82 and -1 pass, while -83 or 0 would throw with the value
            // added to the message.
            if ((Long)entry2.getValue() > -1L || (Long)entry2.getValue() < -82L)
            {
                final String value = String.valueOf(entry2.getValue());
                throw new a0_2(lo3.a("").concat(value), 0);
            }
        }

        final HashMap hashMap = new HashMap();
        
        EntrySetView entryView2; 
        if ((entryView2 = table.entries) == null) 
        {
            entryView2 = new EntrySetView(table); 
            table.entries = entryView2;
        }

        final Iterator iterator2 = entryView2.entryIterator();
        
        while (iterator2.hasNext()) 
        {
            final Map.Entry entry3 = (Map.Entry) iterator2.next();
            final oo3 key = (oo3)entry3.getKey();
            final long longValue = (long)entry3.getValue();
            
            final Long code = longValue;
            
            // The first key seen for a code is stored; a second key for the same code aborts
            // loading instead of overwriting it.
            if (!hashMap.containsKey(code)) 
            {
                hashMap.put(code, key);
            }
            else 
            {
                final String value2 = String.valueOf(hashMap.get(code));
                final String value3 = String.valueOf(key); 
                // This length only presizes the StringBuilder for the message built on the next
                // line.
                final int c = Lengths.sum(String.valueOf(longValue).length() + 27, 5, value2); 
                
                throw new a0_2(new StringBuilder(c + value3.length()).append(lo3.a("")).append(longValue).append(lo3.a("")).append(value2).append(lo3.a("")).append(value3).toString(), 0);
            }
           
        }
        
        // Keys are Long objects, so lookups must pass a Long; an Integer key never matches because
        // Long.equals rejects it.
        codes = hashMap;
    }
}
