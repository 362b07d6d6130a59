/*
 * Defines an AWT active event, with a new placeholder source object and id 0, whose dispatch does
 * nothing.
 */
package IxmeZa;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;

class DispatchEvent extends AWTEvent implements ActiveEvent {
    DispatchEvent() {
        super(new Object(), 0);
    }

    public void dispatch() {
    }
}
