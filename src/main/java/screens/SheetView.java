package screens;

import contract.DetailsView;

/**
 * The details bottom sheet (DramaDetailsFragment) as its presenter sees it.
 */
public interface SheetView extends DetailsView {
}
