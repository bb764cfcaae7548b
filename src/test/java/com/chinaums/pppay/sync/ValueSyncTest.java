/*
 * Tests that an event dispatched on a Dispatcher linked to the ValueSync moves its held Value from
 * the linked from-state to the to-state, and that each move fires one ValueChange, seen through
 * sync.dispatcher, naming from, to and the event.
 */
package com.chinaums.pppay.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ValueSyncTest {

    private final Value idle = new Value("idle");
    private final Value paying = new Value("paying");
    private final Value paid = new Value("paid");
    private final Dispatcher events = new Dispatcher();
    private final ValueSync sync = new ValueSync();
    private final List<Value.ValueChange> changes = new ArrayList<>();

    /**
     * Must run before the first dispatch, since the listener only sees changes fired after it is
     * added.
     */
    private void watchChanges() {
        sync.dispatcher.addListener(object -> changes.add((Value.ValueChange) object));
    }

    @Test
    public void anEventMovesTheLinkedStateAndFiresAValueChange() {
        watchChanges();
        sync.link(events, idle, paying);
        sync.initValue(idle);
        // The test expects this second initValue to leave idle in place, or the dispatch could not
        // move it to paying.
        sync.initValue(paid);

        events.dispatch("start");

        assertSame(paying, sync.getValue());
        assertEquals(1, changes.size());
        assertEquals("idle", changes.get(0).from);
        assertEquals("paying", changes.get(0).to);
        assertEquals("start", changes.get(0).event);
    }

    @Test
    public void onlyTheLinkedFromStateMoves() {
        watchChanges();
        sync.link(events, idle, paying);
        sync.initValue(paid);

        events.dispatch("start");
        assertSame(paid, sync.getValue());
        assertTrue(changes.isEmpty());

        sync.setValue(idle);
        events.dispatch("start");
        // paying has no link of its own, so this event moves nothing and the count stays at 1.
        events.dispatch("again");
        assertSame(paying, sync.getValue());
        assertEquals(1, changes.size());
    }
}
