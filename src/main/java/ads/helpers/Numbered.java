/*
 * Interface for values that report an int number through getNumber.
 */
package ads.helpers;

public interface Numbered {
   int getNumber();
}
