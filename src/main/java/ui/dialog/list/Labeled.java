/*
 * Lets a list item supply its own row text instead of toString().
 */
package ui.dialog.list;

public interface Labeled {
    String getLabel();
}
