/*
 * Callback receiving a clicked row's position and its view id.
 */
package app.torvetor;

public interface ItemSelectionListener {

	void onItemSelected(int position, int id);
}
