/*
 * Declares an empty class in the gui package, with no members.
 */
package hu.welrera.toolbox.gui;

public class Icon {

}
