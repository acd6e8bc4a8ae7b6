// Stand-in for the canvas menu library (no registry here serves it): a chest menu over the server's inventories.
package org.ipvp.canvas.slot;

/** What a click was; nothing here reads more than that one happened. */
public class ClickInformation {
}
