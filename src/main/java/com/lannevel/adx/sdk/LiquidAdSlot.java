/*
 * Carries only the slot id. The Builder fills one instance, so build returns the same object every
 * time, and a later setSlotId changes it.
 */
package com.lannevel.adx.sdk;

/** An ADX ad request's slot. */
public class LiquidAdSlot {
    private long slotId;

    public long getSlotId() {
        return slotId;
    }

    public static class Builder {
        private final LiquidAdSlot slot = new LiquidAdSlot();

        public Builder setSlotId(long slotId) {
            slot.slotId = slotId;
            return this;
        }

        public LiquidAdSlot build() {
            return slot;
        }
    }
}
