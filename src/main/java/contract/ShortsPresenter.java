package contract;

import items.CategoryBlock;

/** What the shorts list asks of its view-pager presenter. */
public interface ShortsPresenter extends ShortsListContract {
    void requestDramaByCategoryKey(CategoryBlock block);

    void loadCategoryBlocks();
}
