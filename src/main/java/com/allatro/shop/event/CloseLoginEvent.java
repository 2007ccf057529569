/*
 * Has no fields; a receiver acts on the event type alone.
 */
package com.allatro.shop.event;

public class CloseLoginEvent {
    public CloseLoginEvent ()
{}
}
