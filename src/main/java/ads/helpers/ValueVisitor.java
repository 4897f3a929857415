/*
 * Visitor interface with ten single-object visit overloads, one per type. It also has separate
 * methods for boolean, int and long values and one for the empty case, and each method returns an
 * Object.
 */
package ads.helpers;

import ads_mobile_sdk.dr2;
import ads_mobile_sdk.gv_2;
import ads_mobile_sdk.ke1;
import ads_mobile_sdk.px2;
import ads_mobile_sdk.rp2;
import ads_mobile_sdk.sb2;
import ads_mobile_sdk.tm2;

public interface ValueVisitor {
    Object visit(gv_2 value);

    Object visit(sb2 value);

    Object visit(ads_mobile_sdk.m8_2 value);

    Object visit(zj.q_2 value);

    Object visit(ads_mobile_sdk.a2_2 value);

    Object visit(ke1 value);

    Object visit(dr2 value);

    Object visit(rp2 value);

    Object visit(px2 value);

    Object visit(tm2 value);

    Object visitBoolean(boolean value);

    Object visitInt(int value);

    Object visitLong(long value);

    Object visitEmpty();
}
