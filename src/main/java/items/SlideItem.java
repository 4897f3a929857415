package items;

import c.plus.plan.jowosdk.entity.Drama;

/** One slide of the shorts pager: the drama it shows. */
public class SlideItem {
    public Drama drama;

    public SlideItem(Drama drama) {
        this.drama = drama;
    }
}
