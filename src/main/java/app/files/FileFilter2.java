/*
 * Single test deciding whether a given File is accepted.
 */
package app.files;

import java.io.File;

@SuppressWarnings("SpellCheckingInspection")
public interface FileFilter2 {

    boolean accept(File file);

}
